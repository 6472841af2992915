package app.compat;

/**
 * Callbacks of the graphic captcha.
 */
public interface TokenCallbacks {
    /**
     * Receives the token of a new captcha image; may run on a worker thread.
     */
    interface TokenCallback {
        void onToken(String token);
    }
}
