/*
 * Drives NetworkSwitchChecker.checkMobileNetwork under Robolectric and judges each call only by
 * whether the ConnectivityManager shadow gains a network callback. The switch and flag it reads
 * are written straight into PreferenceUtils.FILE, and "cl_jm_f3" holds the count of requests made.
 * The tests cover the cap of five, which stored values and device builds turn the request on, and
 * the conditions that block it.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.net.ConnectivityManager;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class NetworkSwitchCheckerTest {
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        shadowOf(app).grantPermissions(Manifest.permission.CHANGE_WIFI_STATE);
    }

    private void store(String switchValue, boolean preinit) {
        app.getSharedPreferences(PreferenceUtils.FILE, Context.MODE_PRIVATE).edit()
                .putString("cl_jm_d3", switchValue).putBoolean("cl_jm_f1", preinit).commit();
    }

    /** Runs the check and tells whether it asked the system for the mobile network. */
    private boolean asks(boolean initR, int networkType) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Compares against the count before the call because the checker is a singleton and
        // callbacks from earlier requests stay registered.
        int before = shadowOf(manager).getNetworkCallbacks().size();
        NetworkSwitchChecker.getInstance().checkMobileNetwork(app, initR, networkType, 0L);
        return shadowOf(manager).getNetworkCallbacks().size() > before;
    }

    @Test
    public void requestsTheMobileNetworkAtMostFiveTimes() {
        store("1", false);
        for (int i = 0; i < 5; i++) {
            assertTrue(asks(true, 1));
        }
        // The sixth call is refused once the stored count has reached five.
        assertFalse(asks(true, 1));
        assertEquals(5, PreferenceUtils.getInt(app, "cl_jm_f3", 0));
    }

    @Test
    public void storedSwitchOrOppoOnAndroid6To9TurnsItOn() {
        store("0", false);
        assertFalse(asks(true, 1));
        ShadowBuild.setManufacturer("OPPO");
        ShadowBuild.setVersionRelease("10");
        // With the switch at "0", the manufacturer set above gets the request only on release
        // "8.1": "10" and the letter release "R" give none.
        assertFalse(asks(true, 1));
        ShadowBuild.setVersionRelease("R");
        assertFalse(asks(true, 1));
        ShadowBuild.setVersionRelease("8.1");
        assertTrue(asks(true, 1));
        // Value "2" keeps the request off even on that build.
        store("2", false);
        assertFalse(asks(true, 1));
    }

    @Test
    public void onlyAfterInitOnWifiWithoutPreinitAndWithPermission() {
        store("1", false);
        assertFalse(asks(false, 1));
        assertFalse(asks(true, 0));
        store("1", true);
        assertFalse(asks(true, 1));
        store("1", false);
        shadowOf(app).denyPermissions(Manifest.permission.CHANGE_WIFI_STATE);
        assertFalse(asks(true, 1));
        // None of the blocked calls raised the count, which stays at 0.
        assertEquals(0, PreferenceUtils.getInt(app, "cl_jm_f3", 0));
    }
}
