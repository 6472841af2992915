/*
 * Returns how many scheme init data entries a DrmInitData holds.
 */
package app.compat;

import android.media.DrmInitData;

public final class DrmInitDataUtil {
    public static int getSchemeCount(DrmInitData drmInitData) {
        return drmInitData.getSchemeInitDataCount();
    }
}
