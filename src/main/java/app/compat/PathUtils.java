package app.compat;

import android.graphics.Path;

import com.airbnb.lottie.utils.Utils;

public class PathUtils {
    /**
     * Keeps the part of the path from start % to end % of its length, shifted by offset degrees
     * (360 = the whole length). A hidden trim leaves the path whole.
     */
    static void applyTrimPath(Path path, TrimPathContent trimPath) {
        if (trimPath.isHidden()) {
            return;
        }
        float start = ((FloatKeyframeAnimation) trimPath.getStart()).getFloatValue();
        float end = ((FloatKeyframeAnimation) trimPath.getEnd()).getFloatValue();
        float offset = ((FloatKeyframeAnimation) trimPath.getOffset()).getFloatValue();
        Utils.applyTrimPathIfNeeded(path, start / 100f, end / 100f, offset / 360f);
    }
}
