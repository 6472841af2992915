package app.compat;

import com.airbnb.lottie.utils.Utils;

public class ScaleUtils {
    /** The display density: pixels per dp. */
    public static float dpScale() {
        return Utils.dpScale();
    }
}
