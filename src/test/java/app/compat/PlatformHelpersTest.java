/*
 * Checks three platform helpers under Robolectric: how InstalledAppInfo sorts a PackageInfo into a
 * category and label, that LocationListenerHelper passes locations on in order, and that
 * TriStateFlag keeps an unset flag apart from false.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.location.Location;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PlatformHelpersTest {
    /**
     * Leaves applicationInfo null when withAppInfo is false, to exercise a package with no
     * application data.
     */
    private static InstalledAppInfo info(int flags, boolean withAppInfo) {
        PackageInfo pkg = new PackageInfo();
        pkg.packageName = "com.example";
        if (withAppInfo) {
            pkg.applicationInfo = new ApplicationInfo();
            pkg.applicationInfo.flags = flags;
            pkg.applicationInfo.nonLocalizedLabel = "Example";
        }
        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        return new InstalledAppInfo(pm, pkg);
    }

    @Test
    public void installedAppInfoTellsAppsApart() {
        // System and updated-system flags both give category 0; no flags give 1 with the label
        // from nonLocalizedLabel; no ApplicationInfo gives -1 and an empty label rather than null.
        assertEquals(0, info(ApplicationInfo.FLAG_SYSTEM, true).appCategory);
        assertEquals(0, info(ApplicationInfo.FLAG_UPDATED_SYSTEM_APP, true).appCategory);
        InstalledAppInfo user = info(0, true);
        assertEquals(1, user.appCategory);
        assertEquals("Example", user.appLabel);
        InstalledAppInfo bare = info(0, false);
        assertEquals(-1, bare.appCategory);
        assertEquals("", bare.appLabel);
    }

    @Test
    public void locationsArriveInOrder() {
        List<Location> got = new ArrayList<>();
        List<Location> sent = Arrays.asList(new Location("gps"), new Location("network"));
        LocationListenerHelper.dispatchLocations(got::add, sent);
        assertEquals(sent, got);
    }

    @Test
    public void triStateFlagTellsUnsetFromFalse() {
        TriStateFlag flag = new TriStateFlag();
        assertFalse(flag.hasFlag());
        flag.setFlag(false);
        assertTrue(flag.hasFlag());
        assertFalse(flag.getFlag());
        // An empty name set on the flag still does not match an empty name.
        flag.setName("");
        assertFalse(flag.matchesName(""));
    }
}
