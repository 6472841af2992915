/*
 * Static helpers that take an offload listener and a flag; each body is empty, so a call neither
 * touches the listener nor reads the flag.
 */
package app.compat;

import com.google.android.exoplayer2.ExoPlayer;

public final class AudioOffloadNotifier {
    public static void notifyOffloadEnabled(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean offloadEnabled) {
    }


    public static void notifyOffloadSuspended(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean offloadSuspended) {
    }

    public static void notifySleepingForOffload(ExoPlayer.AudioOffloadListener audioOffloadListener, boolean sleepingForOffload) {
    }
}
