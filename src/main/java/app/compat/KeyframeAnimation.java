package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Animates over a list of keyframes: the current keyframe is the one the progress falls in, and
 * subclasses give the value at a progress within it.
 */
public abstract class KeyframeAnimation<T> extends BaseKeyframeAnimation<T, T> {
    private final List<Keyframe<T>> keyframes;

    KeyframeAnimation(List<Keyframe<T>> keyframes) {
        this.keyframes = keyframes;
    }

    protected Keyframe<T> getCurrentKeyframe() {
        int last = keyframes.size() - 1;
        for (int i = 0; i < last; i++) {
            if (getProgress() < keyframes.get(i).getEndProgress()) {
                return keyframes.get(i);
            }
        }
        return keyframes.get(last);
    }

    /** Progress within the current keyframe, 0-1, before its interpolator. */
    public float getLinearCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        if (keyframe.isStatic()) {
            return 0f;
        }
        float start = keyframe.getStartProgress();
        return MathUtils.clampFloat((getProgress() - start) / (keyframe.getEndProgress() - start), 0f, 1f);
    }

    protected float getInterpolatedCurrentKeyframeProgress() {
        Keyframe<T> keyframe = getCurrentKeyframe();
        return keyframe.isStatic() ? 0f : keyframe.interpolator.getInterpolation(getLinearCurrentKeyframeProgress());
    }

    @Override
    public T getValue() {
        return getValue(getCurrentKeyframe(), getInterpolatedCurrentKeyframeProgress());
    }

    abstract T getValue(Keyframe<T> keyframe, float keyframeProgress);
}
