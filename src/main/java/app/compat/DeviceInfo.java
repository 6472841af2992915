/*
 * Gives one shared instance for device facts; the manufacturer is read straight from
 * Build.MANUFACTURER.
 */
package app.compat;

import android.os.Build;

/**
 * Facts about the device.
 */
public class DeviceInfo {
    private static final DeviceInfo INSTANCE = new DeviceInfo();

    public static DeviceInfo getInstance() {
        return INSTANCE;
    }

    public String getManufacturer() {
        return Build.MANUFACTURER;
    }
}
