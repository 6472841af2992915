// Stand-in for the Flutter engine's Dart executor (host program): a plain type.
package io.flutter.embedding.engine.dart;

public class DartExecutor {
}
