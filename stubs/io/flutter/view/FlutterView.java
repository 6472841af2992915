// Stand-in for the Flutter engine's view (host program): only what the project calls.
package io.flutter.view;

import io.flutter.embedding.engine.dart.DartExecutor;

public class FlutterView {
    private final DartExecutor dartExecutor = new DartExecutor();

    public DartExecutor getDartExecutor() {
        return dartExecutor;
    }
}
