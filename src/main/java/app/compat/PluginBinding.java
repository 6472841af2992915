package app.compat;

import android.app.Activity;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

/**
 * Gives plugins access to the attached {@link Activity} and lets them register for its callbacks.
 */
public interface PluginBinding {

  /** Returns the currently attached {@link Activity}. */
  @NonNull
  Activity getActivity();

  /**
   * Adds a listener for permission request results.
   */
  void addRequestPermissionsResultListener(
          @NonNull PluginRegistry.RequestPermissionsResultListener listener);

  /**
   * Removes a listener that was added via {@link #addRequestPermissionsResultListener(PluginRegistry.RequestPermissionsResultListener)}.
   */
  void removeRequestPermissionsResultListener(
          @NonNull PluginRegistry.RequestPermissionsResultListener listener);

  /**
   * Adds a listener for activity results.
   */
  void addActivityResultListener(@NonNull PluginRegistry.ActivityResultListener listener);

  /**
   * Removes a listener that was added via {@link #addActivityResultListener(PluginRegistry.ActivityResultListener)}.
   */
  void removeActivityResultListener(
          @NonNull PluginRegistry.ActivityResultListener listener);

  /**
   * Returns the lifecycle of the attached {@link Activity}.
   */
  @NonNull
  Object getLifecycle();

  /**
   * Adds a listener for saving and restoring instance state.
   */
  void addOnSaveStateListener(@NonNull OnSaveStateListener listener);

  /**
   * Removes a listener that was added via {@link #addOnSaveStateListener(OnSaveStateListener) }.
   */
  void removeOnSaveStateListener(@NonNull OnSaveStateListener listener);

  /**
   * Callback for storing state into and restoring it from a {@link Bundle}.
   */
  public interface OnSaveStateListener {
    /**
     * Called with a {@code Bundle} in which state may be stored.
     */
    void onSaveState(@NonNull Bundle bundle);

    /**
     * Called with the previously saved state, or null if there is none.
     */
    void onRestoreState(@Nullable Bundle bundle);
  }
}
