/*
 * Returns the package name of an icon's resource through Icon.getResPackage.
 */
package app.compat;

import android.graphics.drawable.Icon;

public final class IconResourceUtils {
    public static String getResourcePackageName(Icon icon) {
        return icon.getResPackage();
    }
}
