package app.compat;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Scale factors (1 = 100%) for x and y.
 */
public class ScaleValue extends PointValue {
    public ScaleValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes);
    }
}
