package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Implementations expose keyframes of type K and create an animation typed by K and A.
 */
public interface KeyframesWrapper<K, A> {
    BaseKeyframeAnimation<K, A> createAnimation();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
