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
    public void logDebug(String str, Throwable th) {
        if (L.DBG) {
            Log.d("LOTTIE", str, th);
        }
    }

    @Override
    public void debug(String str, Throwable th) {
        if (L.DBG) {
            Log.d("LOTTIE", str, th);
        }
    }

    @Override
    public void debug(String str) {
        logDebug(str, null);
    }

    /**
     * The check uses the text only, so a repeat with a different Throwable is dropped.
     */
    @Override
    public void warning(String str, Throwable th) {
        // Each distinct message is only warned about once.
        Set<String> set = loggedMessages;
        if (set.contains(str)) {
            return;
        }
        Log.w("LOTTIE", str, th);
        set.add(str);
    }

    @Override
    public void warning(String str) {
        warning(str, null);
    }
}
