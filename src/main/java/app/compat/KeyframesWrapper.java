package app.compat;

import java.util.List;

/**
 * Implementations expose keyframes of type K and a value callback typed by K and A.
 */
public interface KeyframesWrapper<K, A> {
    KeyframeValue<K, A> getValueCallback();

    List<Keyframe<K>> getKeyframes();

    boolean isStatic();
}
