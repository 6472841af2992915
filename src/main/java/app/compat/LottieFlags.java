package app.compat;

import com.airbnb.lottie.L;

public class LottieFlags {
    /** While set, LottieLogger writes its debug messages. */
    public static boolean debugEnabled;

    /** Trace sections, handed on to Lottie (they cost nothing unless its tracing is on). */
    public static void beginSection(String section) {
        L.beginSection(section);
    }

    public static void endSection(String section) {
        L.endSection(section);
    }
}
