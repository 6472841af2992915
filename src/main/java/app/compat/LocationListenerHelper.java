/*
 * Static helpers for LocationListenerCompat. dispatchLocations forwards a list of fixes one by
 * one. The remaining methods are empty handlers for status changes, provider enable and disable,
 * and GPS status events.
 */
package app.compat;

import android.location.Location;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.location.LocationListenerCompat;

import java.util.List;

/**
 * LocationListenerCompat 的默认实现 + 批量分派。
 */
public final class LocationListenerHelper {

    /**
     * Calls onLocationChanged once per element in list order. An empty list makes no calls. Each
     * element is cast to Location, so an element of another type throws ClassCastException when it
     * is reached.
     */
    public static void dispatchLocations(LocationListenerCompat listener, @NonNull List locations) {
        int count = locations.size();
        for (int i = 0; i < count; i++) {
            listener.onLocationChanged((Location) locations.get(i));
        }
    }

    // 以下为 LocationListenerCompat 回调的默认空实现

    public static void onStatusChanged(LocationListenerCompat listener, @NonNull String provider, int status, @Nullable Bundle extras) {
    }

    public static void onProviderEnabled(LocationListenerCompat listener, @NonNull String provider) {
    }

    public static void onProviderDisabled(LocationListenerCompat listener, @NonNull String provider) {
    }

    public static void onGpsStatus(LocationListenerCompat listener, int event) {
    }
}
