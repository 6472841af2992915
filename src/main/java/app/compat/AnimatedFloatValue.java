package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * The float value as the parsers name it.
 */
public class AnimatedFloatValue extends FloatValue {
    public AnimatedFloatValue(List<Keyframe<Float>> keyframes) {
        super(keyframes);
    }
}
