/*
 * Writes debug and error lines to Android's Log under the caller's tag, joining the given parts
 * with spaces.
 */
package app.compat;

import android.util.Log;

/**
 * Logs its parts joined by spaces.
 */
public class SdkLogger {

    public static void debug(String tag, Object... parts) {
        Log.d(tag, join(parts));
    }

    public static void error(String tag, Object... parts) {
        Log.e(tag, join(parts));
    }

    private static String join(Object... parts) {
        StringBuilder text = new StringBuilder();
        for (Object part : parts) {
            // The separator test is on the length so far, so parts that print as empty text add no
            // space before the next one; a null part appends "null".
            text.append(text.length() == 0 ? "" : " ").append(part);
        }
        return text.toString();
    }
}
