/*
 * Reads the Uri of an Icon through Icon.getUri.
 */
package app.compat;

import android.graphics.drawable.Icon;
import android.net.Uri;

public final class IconUris {
    public static Uri getIconUri(Icon icon) {
        return icon.getUri();
    }
}
