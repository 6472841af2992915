/*
 * Forwards to GnssStatus.hasCarrierFrequencyHz for the given satellite index.
 */
package app.compat;

import android.location.GnssStatus;

public final class GnssUtils {

    public static boolean hasCarrierFrequency(GnssStatus gnssStatus, int prn) {
        return gnssStatus.hasCarrierFrequencyHz(prn);
    }
}
