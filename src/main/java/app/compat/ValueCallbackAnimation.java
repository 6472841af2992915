package app.compat;

import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.Collections;

/**
 * An animation with no keyframes of its own: its value is what the value callback gives.
 */
public class ValueCallbackAnimation<T> extends KeyframeAnimation<T> {
    public ValueCallbackAnimation(LottieValueCallback<T> callback) {
        super(Collections.emptyList());
        setValueCallback(callback);
    }

    @Override
    public T getValue() {
        float progress = getProgress();
        return valueCallback.getValueInternal(0f, 0f, null, null, progress, progress, progress);
    }

    @Override
    T getValue(Keyframe<T> keyframe, float keyframeProgress) {
        return getValue();
    }
}
