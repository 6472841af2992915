/*
 * An animatable opacity whose keyframe values are blended as integers by MathUtils.lerpInt.
 */
package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Opacity 0-100.
 */
public class OpacityValue extends AnimatableValue<Integer> {
    public OpacityValue(List<Keyframe<Integer>> keyframes) {
        super(keyframes, new LerpKeyframeAnimation.Lerp<Integer>() {
            @Override
            public Integer lerp(Integer start, Integer end, float progress) {
                // Unboxing start and end needs both keyframe values to be non-null.
                return MathUtils.lerpInt(start, end, progress);
            }
        });
    }
}
