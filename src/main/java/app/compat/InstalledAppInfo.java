/*
 * Snapshot of one installed package. The constructor casts its two Object arguments to
 * PackageManager and PackageInfo, so other types throw ClassCastException. It copies the name,
 * version and install times, classifies the app through classify, and then resolves the label.
 */
package app.compat;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

public class InstalledAppInfo {
    /** Application category: -1 unknown, 0 system app, 1 user app. */
    public final int appCategory;
    public final String packageName;
    public final String versionName;
    public final String appLabel;
    public final long firstInstallTime;
    public final long lastUpdateTime;

    public InstalledAppInfo(Object packageManager, Object packageInfo) {
        PackageManager pm = (PackageManager) packageManager;
        PackageInfo pkg = (PackageInfo) packageInfo;

        packageName = pkg.packageName;
        versionName = pkg.versionName;
        firstInstallTime = pkg.firstInstallTime;
        lastUpdateTime = pkg.lastUpdateTime;

        appCategory = classify(pkg);

        String label;
        try {
            label = String.valueOf(pm.getApplicationLabel(pkg.applicationInfo));
        } catch (Throwable t) {
            label = "";
        }
        appLabel = label;
    }

    /** Returns -1 (unknown), 0 (system app), or 1 (user app). */
    public final int classify(PackageInfo pkg) {
        ApplicationInfo appInfo = pkg.applicationInfo;
        // Without an ApplicationInfo the category cannot be judged.
        if (appInfo == null) {
            return -1;
        }

        // Either flag alone yields 0, so flags holding only FLAG_UPDATED_SYSTEM_APP still give 0;
        // only an app with neither flag gives 1.
        if ((appInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0) {
            return 0;
        }

        // A system app that the user has updated still counts as a system app
        if ((appInfo.flags & ApplicationInfo.FLAG_UPDATED_SYSTEM_APP) != 0) {
            return 0;
        }

        return 1;
    }
}
