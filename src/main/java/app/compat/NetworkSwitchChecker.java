/*
 * Lazily created singleton that decides, from stored preferences, the OS major version, the device
 * manufacturer and the caller's state, whether to ask MobileNetworkSwitcher for the mobile
 * network. Any exception in the check is caught and logged.
 */
package app.compat;

import android.content.Context;
import android.os.Build;

/**
 * 功能：检测是否需要切换网络
 *
 */
public class NetworkSwitchChecker extends BaseNetworkChecker {

    /**
     * Volatile so the double-checked locking in getInstance publishes a fully built instance.
     */
    private static volatile BaseNetworkChecker mInstance;

    public static BaseNetworkChecker getInstance() {
        if (null == mInstance) {
            synchronized (NetworkSwitchChecker.class) {
                if (null == mInstance) {
                    mInstance = new NetworkSwitchChecker();
                }
            }
        }
        return mInstance;
    }

    @Override
    public void checkMobileNetwork(Context context, boolean initR, int networkType, long preTime) {
        try {
            String networkSwitch = PreferenceUtils.getString(context, "cl_jm_d3", "0");
            int intCount = PreferenceUtils.getInt(context, "cl_jm_f3", 0);
            // Only the first character is parsed, so "8.1.0" gives 8 and "10" gives 1; a non-digit
            // throws and is caught below.
            int osType = Integer.parseInt(Build.VERSION.RELEASE.substring(0, 1));
            String manufacturer = DeviceInfo.getInstance().getManufacturer();
            // The switch value "1" always proceeds; "0" proceeds only for one manufacturer string
            // on major versions 6 to 9.
            if ("1".equals(networkSwitch)  || ("0".equals(networkSwitch) && "OPPO".equals(manufacturer) && osType <=9 && osType>=6)) {
                boolean preinit = PreferenceUtils.getBoolean(context, "cl_jm_f1", false);
                // All four conditions must hold: the permission is granted, initR is true, the
                // stored flag is false and networkType equals 1.
                if (PermissionUtils.hasPermission(context, "android.permission.CHANGE_WIFI_STATE") && initR && !preinit && networkType == 1) {
                    // The counter is persisted before the request, capping requests at five: a
                    // count of 4 stores 5 and requests, while 5 skips.
                    if (intCount < 5) {
                        PreferenceUtils.putInt(context, "cl_jm_f3", intCount + 1);
                        MobileNetworkSwitcher.getInstance().requestMobileNetwork(context, preTime);
                    }
                }
                SdkLogger.debug("NetworkShanYanLogger", "checkMobileNetwork initR", initR, "preinit", preinit, "intCount", intCount);
            }
            SdkLogger.debug("NetworkShanYanLogger", "checkMobileNetwork networkSwitch", networkSwitch, "osType", osType, "manufacturer", manufacturer);
        } catch (Exception e) {
            e.printStackTrace();
            SdkLogger.error("NetworkShanYanLogger", "checkMobileNetwork Exception", e);
        }
    }
}
