package app.compat;

/**
 * A lifecycle listener that will be notified of start/stop events.
 */
public interface LifecycleListener {
  /**
   * Implementations receive start and stop; nothing here enforces their pairing.
   */
  void onStart();

  void onStop();
}
