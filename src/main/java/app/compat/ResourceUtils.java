/*
 * Reads strings, drawables, colours and dimensions from the resources of the context
 * SessionManager holds, so callers need no Context of their own; SessionManager.init must have run
 * first, or getInstance returns null here.
 */
package app.compat;

import android.content.res.Resources;
import android.graphics.drawable.Drawable;

/**
 * The SDK's resources, read through the application context.
 */
public class ResourceUtils {
    public static final int colorFocused = 0xFF1E64FF;
    public static final int colorNormal = 0xFFC9CDD4;
    public static final int colorError = 0xFFF53F3F;

    private static Resources resources() {
        return SessionManager.getInstance().getContext().getResources();
    }

    public static String getString(int id) {
        return resources().getString(id);
    }

    public static Drawable getDrawable(int id) {
        return resources().getDrawable(id, null);
    }

    public static int getColor(int id) {
        return resources().getColor(id, null);
    }

    /**
     * @return the dimension in pixels
     */
    public static int getDimension(int id) {
        // getDimension gives a float already scaled for the display; the cast drops the fraction,
        // so 12.7 px becomes 12.
        return (int) resources().getDimension(id);
    }
}
