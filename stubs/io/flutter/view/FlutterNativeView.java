// Stand-in for the Flutter engine's native view (host program): a plain type.
package io.flutter.view;

public class FlutterNativeView {
}
