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
        float start = ((FloatKeyframeAnimation) trimPath.getFirstAnimation()).getFloatValue();
        float end = ((FloatKeyframeAnimation) trimPath.getSecondAnimation()).getFloatValue();
        float offset = ((FloatKeyframeAnimation) trimPath.getThirdAnimation()).getFloatValue();
        Utils.applyTrimPathIfNeeded(path, start / 100f, end / 100f, offset / 360f);
    }
}
