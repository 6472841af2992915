/*
 * Produces a float for the current animation position from Float keyframes: getFloatValue and
 * getValue both go through interpolateValue, which lets a set value callback override the result
 * before falling back to linear interpolation.
 */
package app.compat;

import com.airbnb.lottie.value.Keyframe;

import java.util.List;

public class FloatKeyframeAnimation extends KeyframeAnimation<Float> {

  public FloatKeyframeAnimation(List<Keyframe<Float>> keyframes) {
    super(keyframes);
  }

  public float getFloatValue() {
    Keyframe<Float> keyframe = getCurrentKeyframe();
    float progress = getInterpolatedCurrentKeyframeProgress();
    return interpolateValue(keyframe, progress);
  }

  @Override
  Float getValue(Keyframe<Float> keyframe, float keyframeProgress) {
    return interpolateValue(keyframe, keyframeProgress);
  }

  float interpolateValue(Keyframe<Float> keyframe, float keyframeProgress) {
    // Both ends are required even when a callback would supply the value.
    if (keyframe.startValue == null || keyframe.endValue == null) {
      throw new IllegalStateException("Missing values for keyframe.");
    }

    // A non-null callback result wins; a null return falls through to the lerp.
    if (this.valueCallback != null) {
      Float value = this.valueCallback.getValueInternal(keyframe.startFrame, keyframe.endFrame,
          keyframe.startValue, keyframe.endValue, keyframeProgress,
          getLinearCurrentKeyframeProgress(), getProgress());
      if (value != null) {
        return value;
      }
    }
    // Start 10, end 20, progress 0.25 gives 10 + 0.25 * 10 = 12.5.
    return MathUtils.lerpFloat(keyframe.getStartValueFloat(), keyframe.getEndValueFloat(), keyframeProgress);
  }
}
