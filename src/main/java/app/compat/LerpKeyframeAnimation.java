package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Keyframe animation whose value goes from a keyframe's start to its end value by a given lerp;
 * a value callback's non-null result wins.
 */
public class LerpKeyframeAnimation<T> extends KeyframeAnimation<T> {
    public interface Lerp<T> {
        T lerp(T start, T end, float progress);
    }

    private final Lerp<T> lerp;

    LerpKeyframeAnimation(List<Keyframe<T>> keyframes, Lerp<T> lerp) {
        super(keyframes);
        this.lerp = lerp;
    }

    @Override
    T getValue(Keyframe<T> keyframe, float keyframeProgress) {
        if (valueCallback != null) {
            T value = valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame, keyframe.startValue,
                    keyframe.endValue, getLinearCurrentKeyframeProgress(), keyframeProgress, getProgress());
            if (value != null) {
                return value;
            }
        }
        return lerp.lerp(keyframe.startValue, keyframe.endValue, keyframeProgress);
    }
}
