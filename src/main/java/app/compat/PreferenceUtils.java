/*
 * Reads and writes SDK settings in the private "sdk_settings" file, looking it up from the given
 * context on each call. Each getter returns def when the key is absent.
 */
package app.compat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The SDK's stored settings, kept in one SharedPreferences file.
 */
public class PreferenceUtils {
    static final String FILE = "sdk_settings";

    private static SharedPreferences prefs(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }

    public static String getString(Context context, String key, String def) {
        return prefs(context).getString(key, def);
    }

    public static int getInt(Context context, String key, int def) {
        return prefs(context).getInt(key, def);
    }

    public static boolean getBoolean(Context context, String key, boolean def) {
        return prefs(context).getBoolean(key, def);
    }

    public static void putInt(Context context, String key, int value) {
        // apply updates the in-memory values at once and writes to disk in the background, so
        // there is no success result to return.
        prefs(context).edit().putInt(key, value).apply();
    }
}
