package app.compat;

import android.content.Intent;

import io.flutter.view.FlutterNativeView;

/**
 * The activity callbacks a plugin can listen for.
 */
public interface PluginRegistry {

    interface RequestPermissionsResultListener {
        /** Returns true if the result was handled. */
        boolean onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults);
    }

    interface ActivityResultListener {
        /** Returns true if the result was handled. */
        boolean onActivityResult(int requestCode, int resultCode, Intent data);
    }

    interface NewIntentListener {
        /** Returns true if the intent was handled. */
        boolean onNewIntent(Intent intent);
    }

    interface UserLeaveHintListener {
        void onUserLeaveHint();
    }

    interface WindowFocusChangedListener {
        void onWindowFocusChanged(boolean hasFocus);
    }

    interface ViewDestroyListener {
        /** Returns true if the listener took over the native view. */
        boolean onViewDestroy(FlutterNativeView view);
    }
}
