package app.compat;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

/**
 * A content that can be found by key path and takes value callbacks for its properties.
 */
public interface ValueCallbackRegistry {
    void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath);

    <T> void addValueCallback(T property, LottieValueCallback<T> callback);
}
