/*
 * Holds static no-op handlers for the four ads-loader events: start, ad load error, playback state
 * update and stop. Each takes the listener plus that event's arguments, leaves the listener
 * untouched and returns nothing.
 */
package app.compat;

import com.google.android.exoplayer2.source.ads.AdPlaybackState;
import com.google.android.exoplayer2.source.ads.AdsLoader;
import com.google.android.exoplayer2.source.ads.AdsMediaSource;
import com.google.android.exoplayer2.upstream.DataSpec;

/**
 * AdsLoader.EventListener 回调的默认空实现。
 */
public final class AdsListenerHelper {

    public static void notifyStart(AdsLoader.EventListener listener) {
    }

    /**
     * The error and data spec are dropped: nothing is logged, rethrown or forwarded.
     */
    public static void notifyAdLoadError(AdsLoader.EventListener listener, AdsMediaSource.AdLoadException error, DataSpec dataSpec) {
    }

    public static void notifyAdPlaybackState(AdsLoader.EventListener listener, AdPlaybackState adPlaybackState) {
    }

    public static void notifyStop(AdsLoader.EventListener listener) {
    }
}
