package app.compat;

import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.value.Keyframe;

import java.util.List;

/**
 * Gradient colour stops; each value is a new GradientColor, so a change to it leaves the
 * keyframes alone.
 */
public class GradientColorValue extends AnimatableValue<GradientColor> {
    public GradientColorValue(List<Keyframe<GradientColor>> keyframes) {
        super(keyframes, new LerpKeyframeAnimation.Lerp<GradientColor>() {
            @Override
            public GradientColor lerp(GradientColor start, GradientColor end, float progress) {
                GradientColor color = new GradientColor(new float[start.getSize()], new int[start.getSize()]);
                color.lerp(start, end, progress);
                return color;
            }
        });
    }
}
