package app.compat;

import android.util.Log;

import com.airbnb.lottie.L;

import java.util.HashSet;
import java.util.Set;

public class LottieLogger implements LogDelegate {
    /**
     * Static, so deduplication is shared by every instance. Entries are never removed, and the set
     * grows with each new message.
     */
    private static final Set<String> loggedMessages = new HashSet<>();

    /**
     * L.DBG is read on every call, so toggling it takes effect right away.
     */
    public void logDebug(String message, Throwable cause) {
        if (L.DBG) {
            Log.d("LOTTIE", message, cause);
        }
    }

    @Override
    public void debug(String message, Throwable cause) {
        if (L.DBG) {
            Log.d("LOTTIE", message, cause);
        }
    }

    @Override
    public void debug(String message) {
        logDebug(message, null);
    }

    /**
     * The check uses the text only, so a repeat with a different Throwable is dropped.
     */
    @Override
    public void warning(String message, Throwable cause) {
        // Each distinct message is only warned about once.
        if (loggedMessages.contains(message)) {
            return;
        }
        Log.w("LOTTIE", message, cause);
        loggedMessages.add(message);
    }

    @Override
    public void warning(String message) {
        warning(message, null);
    }
}
