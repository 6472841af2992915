/*
 * Float keyframes are animated by FloatKeyframeAnimation instead of the generic lerp, so no lerp
 * function is passed.
 */
package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatValue extends AnimatableValue<Float> {
    public FloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes, null);
    }

    @Override
    public FloatKeyframeAnimation createAnimation() {
        return new FloatKeyframeAnimation(keyframes);
    }
}
