/*
 * An animatable point whose value blends the x and y of the current keyframe's start and end
 * points separately.
 */
package app.compat;

import android.graphics.PointF;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class PointValue extends AnimatableValue<PointF> {
    public PointValue(List<Keyframe<PointF>> keyframes) {
        super(keyframes, new LerpKeyframeAnimation.Lerp<PointF>() {
            @Override
            public PointF lerp(PointF start, PointF end, float progress) {
                // Each call builds a new PointF, so a caller can keep or change it without
                // touching the keyframe points.
                return new PointF(MathUtils.lerpFloat(start.x, end.x, progress),
                        MathUtils.lerpFloat(start.y, end.y, progress));
            }
        });
    }
}
