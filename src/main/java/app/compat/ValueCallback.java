package app.compat;

import com.airbnb.lottie.value.LottieValueCallback;

/**
 * A value callback for a content's property: a fixed value, or getValue overridden to compute one
 * per frame.
 */
public class ValueCallback<T> extends LottieValueCallback<T> {
    public ValueCallback() {
    }

    public ValueCallback(T value) {
        super(value);
    }
}
