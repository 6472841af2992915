package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Opacity 0-100.
 */
public class OpacityValue extends AnimatableValue<Integer> {
    public OpacityValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes, MathUtils::lerpInt);
    }
}
