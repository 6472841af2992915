// Stand-in for the Flutter engine's platform views controller (host program): the members the
// project calls, doing nothing.
package io.flutter.plugin.platform;

import android.content.Context;

import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.view.FlutterView;

public class PlatformViewsController {

    /** Attach to a context and view. */
    public void attach(Context context, FlutterView view, DartExecutor dartExecutor) {
    }

    /** Detach. */
    public void detach() {
    }

    public void onDetachedFromJNI() {
    }

    /** Before the engine restarts. */
    public void onPreEngineRestart() {
    }
}
