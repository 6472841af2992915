package app.compat;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.net.NetworkRequest;

/**
 * Asks the system for the mobile (cellular) network, so requests can go out on it while Wi-Fi is on.
 */
public class MobileNetworkSwitcher {
    private static final MobileNetworkSwitcher INSTANCE = new MobileNetworkSwitcher();

    public static MobileNetworkSwitcher getInstance() {
        return INSTANCE;
    }

    /**
     * @param preTime when the flow that asks started, in milliseconds; the log tells how long the
     *                network took from then
     */
    public void requestMobileNetwork(Context context, final long preTime) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkRequest request = new NetworkRequest.Builder()
                .addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
                .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
                .build();
        manager.requestNetwork(request, new ConnectivityManager.NetworkCallback() {
            @Override
            public void onAvailable(Network network) {
                SdkLogger.debug("NetworkShanYanLogger", "mobile network available", network,
                        "after ms", System.currentTimeMillis() - preTime);
            }
        });
    }
}
