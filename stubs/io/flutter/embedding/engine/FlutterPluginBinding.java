// Stand-in for the Flutter engine's plugin binding type (host program): a plain type.
package io.flutter.embedding.engine;

public class FlutterPluginBinding {
}
