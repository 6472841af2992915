/*
 * Keeps ordered lists of plugin listeners, one list per kind of activity callback, and forwards
 * each callback it receives to them. Callbacks that return a boolean stop at the first listener
 * that reports handling, while the void ones reach every listener. It also owns one
 * PlatformViewsController for its whole life: attachToView hands it the activity, the view and the
 * view's Dart executor, detachFromView detaches it and drops the view and activity, and the engine
 * hooks pass detach and restart events through. No method here removes a listener, and registering
 * the same listener twice puts it in the list twice.
 */
package app.compat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import io.flutter.plugin.platform.PlatformViewsController;
import io.flutter.view.FlutterNativeView;
import io.flutter.view.FlutterView;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/** Holds plugin listeners and forwards activity callbacks to them. */
@SuppressWarnings("deprecation")
@Deprecated
public class PluginRegistryImpl
    implements PluginRegistry,
        PluginRegistry.RequestPermissionsResultListener,
        PluginRegistry.ActivityResultListener,
        PluginRegistry.NewIntentListener,
        PluginRegistry.UserLeaveHintListener,
        PluginRegistry.WindowFocusChangedListener,
        PluginRegistry.ViewDestroyListener {
  private final Map<String, Object> pluginValues = new LinkedHashMap<>(0);
  private final List<PluginRegistry.RequestPermissionsResultListener> permissionListeners = new ArrayList<>(0);
  private final List<PluginRegistry.ActivityResultListener> activityResultListeners = new ArrayList<>(0);
  private final List<PluginRegistry.NewIntentListener> newIntentListeners = new ArrayList<>(0);
  private final List<PluginRegistry.UserLeaveHintListener> userLeaveHintListeners = new ArrayList<>(0);
  private final List<PluginRegistry.WindowFocusChangedListener> windowFocusListeners = new ArrayList<>(0);
  private final List<PluginRegistry.ViewDestroyListener> viewDestroyListeners = new ArrayList<>(0);

  private FlutterNativeView nativeView;
  private Context context;
  private Activity activity;
  private FlutterView flutterView;

  /**
   * Created once in the constructor and kept across attach and detach cycles, so every attached
   * view is served by the same controller.
   */
  private final PlatformViewsController platformViewsController;

  public PluginRegistryImpl(FlutterNativeView nativeView, Context context) {
    this.nativeView = nativeView;
    this.context = context;
    this.platformViewsController = new PlatformViewsController();
  }

  /**
   * flutterView must be non-null, because its Dart executor is read at once.
   */
  public void attachToView(FlutterView flutterView, Activity activity) {
    this.flutterView = flutterView;
    this.activity = activity;

    this.platformViewsController.attach(activity, flutterView, flutterView.getDartExecutor());
  }

  /**
   * The controller is detached first and then told the JNI link is gone; only after that are the
   * view and activity references dropped.
   */
  public void detachFromView() {
    this.platformViewsController.detach();
    this.platformViewsController.onDetachedFromJNI();
    this.flutterView = null;
    this.activity = null;
  }

  /**
   * Unlike detachFromView, this only notifies the controller and leaves the view and activity
   * fields as they are.
   */
  public void detachFromEngine() {
    this.platformViewsController.onDetachedFromJNI();
  }

  public void notifyPreEngineRestart() {
    platformViewsController.onPreEngineRestart();
  }

  public PlatformViewsController getPlatformViewsController() {
    return this.platformViewsController;
  }

  /**
   * Listeners run in the order they were added, so earlier ones get the first chance to claim a
   * result.
   */
  public void addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener listener) {
    this.permissionListeners.add(listener);
  }

  public void addActivityResultListener(PluginRegistry.ActivityResultListener listener) {
    this.activityResultListeners.add(listener);
  }

  public void addNewIntentListener(PluginRegistry.NewIntentListener listener) {
    this.newIntentListeners.add(listener);
  }

  public void addUserLeaveHintListener(PluginRegistry.UserLeaveHintListener listener) {
    this.userLeaveHintListeners.add(listener);
  }

  public void addWindowFocusChangedListener(PluginRegistry.WindowFocusChangedListener listener) {
    this.windowFocusListeners.add(listener);
  }

  public void addViewDestroyListener(PluginRegistry.ViewDestroyListener listener) {
    this.viewDestroyListeners.add(listener);
  }

  @Override
  public boolean onRequestPermissionsResult(
      int requestCode, String[] permissions, int[] grantResults) {
    // Example: with listeners A and B, if A returns true, B is never called and true is returned;
    // if both return false, the result is false.
    boolean handled = false;
    for (PluginRegistry.RequestPermissionsResultListener listener : this.permissionListeners) {
      handled =
          listener.onRequestPermissionsResult(
              requestCode, permissions, grantResults);
      if (handled) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onActivityResult(int requestCode, int resultCode, Intent data) {
    // Uses the same first-match rule as permission results: the first listener that returns true
    // ends the loop.
    for (PluginRegistry.ActivityResultListener listener : this.activityResultListeners) {
      if (listener.onActivityResult(requestCode, resultCode, data)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public boolean onNewIntent(Intent intent) {
    // A new intent is consumed by the first listener that returns true; false means no listener
    // took it.
    for (PluginRegistry.NewIntentListener listener : this.newIntentListeners) {
      if (listener.onNewIntent(intent)) {
        return true;
      }
    }
    return false;
  }

  @Override
  public void onUserLeaveHint() {
    // Every listener is called, because there is no result to stop on.
    for (PluginRegistry.UserLeaveHintListener listener : this.userLeaveHintListeners) {
      listener.onUserLeaveHint();
    }
  }

  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    for (PluginRegistry.WindowFocusChangedListener listener : this.windowFocusListeners) {
      listener.onWindowFocusChanged(hasFocus);
    }
  }

  @Override
  public boolean onViewDestroy(FlutterNativeView view) {
    boolean handled = false;
    // Every listener is notified; the result is true if any of them handled it.
    for (PluginRegistry.ViewDestroyListener listener : this.viewDestroyListeners) {
      if (listener.onViewDestroy(view)) {
        handled = true;
      }
    }
    return handled;
  }
}
