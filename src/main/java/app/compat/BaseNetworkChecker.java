package app.compat;

import android.content.Context;

/**
 * Decides whether the mobile network should be requested.
 */
public abstract class BaseNetworkChecker {

    /**
     * @param initR       whether initialisation succeeded
     * @param networkType the current network type, 1 for Wi-Fi
     * @param preTime     when the flow that asks started, in milliseconds
     */
    public abstract void checkMobileNetwork(Context context, boolean initR, int networkType, long preTime);
}
