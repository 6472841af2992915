/*
 * Keeps one property's keyframes and an optional lerp function. Each createAnimation call builds a
 * fresh LerpKeyframeAnimation over the same shared keyframe list.
 */
package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * The keyframes of one animated property; each createAnimation gives a new animation over them.
 */
public class AnimatableValue<T> implements KeyframesWrapper<T, T> {
    final List<Keyframe<T>> keyframes;
    private final LerpKeyframeAnimation.Lerp<T> lerp;

    AnimatableValue(List<Keyframe<T>> keyframes, LerpKeyframeAnimation.Lerp<T> lerp) {
        this.keyframes = keyframes;
        this.lerp = lerp;
    }

    @Override
    public BaseKeyframeAnimation<T, T> createAnimation() {
        return new LerpKeyframeAnimation<>(keyframes, lerp);
    }

    @Override
    public List<Keyframe<T>> getKeyframes() {
        return keyframes;
    }

    @Override
    public boolean isStatic() {
        // True only for exactly one keyframe that reports itself static; an empty list or several
        // keyframes count as animated.
        return keyframes.size() == 1 && keyframes.get(0).isStatic();
    }
}
