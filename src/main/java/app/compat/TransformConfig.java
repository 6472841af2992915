/*
 * Holds nine optional animated transform values and hands itself to a TransformAnimation through
 * createAnimation. Every value may be null, and the fields are final, so a config never changes
 * after it is constructed.
 */
package app.compat;

import android.graphics.PointF;

import androidx.annotation.Nullable;

public class TransformConfig implements ContentModel {
    @Nullable
    private final PointValue anchorPoint;
    /**
     * Position is a keyframe wrapper from PointF to PointF, while the other fields use their own
     * value types.
     */
    @Nullable
    private final KeyframesWrapper<PointF, PointF> position;
    @Nullable
    private final ScaleValue scale;
    @Nullable
    private final FloatValue rotation;
    @Nullable
    private final OpacityValue opacity;
    @Nullable
    private final FloatValue skew;
    @Nullable
    private final FloatValue skewAngle;
    @Nullable
    private final FloatValue startOpacity;
    @Nullable
    private final FloatValue endOpacity;

    /**
     * Delegates with nine nulls, giving a config in which every getter returns null.
     */
    public TransformConfig() {
        this(null, null, null, null, null, null, null, null, null);
    }


    /**
     * Each call makes a new TransformAnimation over this config; the config itself holds no
     * animation state.
     */
    public TransformAnimation createAnimation() {
        return new TransformAnimation(this);
    }

    @Nullable
    public PointValue getAnchorPoint() {
        return anchorPoint;
    }

    @Nullable
    public FloatValue getSkewAngle() {
        return skewAngle;
    }

    @Nullable
    public OpacityValue getOpacity() {
        return opacity;
    }

    @Nullable
    public KeyframesWrapper<PointF, PointF> getPosition() {
        return position;
    }

    @Nullable
    public FloatValue getRotation() {
        return rotation;
    }


    @Nullable
    public ScaleValue getScale() {
        return scale;
    }

    @Nullable
    public FloatValue getStartOpacity() {
        return startOpacity;
    }

    @Nullable
    public FloatValue getEndOpacity() {
        return endOpacity;
    }

    @Nullable
    public FloatValue getSkew() {
        return skew;
    }

    /**
     * Stores each argument as given. A null leaves that part of the transform without a value, so
     * readers must check every getter for null.
     */
    public TransformConfig(
            @Nullable PointValue anchorPoint,
            @Nullable KeyframesWrapper<PointF, PointF> position,
            @Nullable ScaleValue scale,
            @Nullable FloatValue rotation,
            @Nullable OpacityValue opacity,
            @Nullable FloatValue skew,
            @Nullable FloatValue skewAngle,
            @Nullable FloatValue startOpacity,
            @Nullable FloatValue endOpacity) {
        this.anchorPoint = anchorPoint;
        this.position = position;
        this.scale = scale;
        this.rotation = rotation;
        this.opacity = opacity;
        this.skew = skew;
        this.skewAngle = skewAngle;
        this.startOpacity = startOpacity;
        this.endOpacity = endOpacity;
    }

    /**
     * Always returns null, so this model never becomes Content; createAnimation is the way to get
     * its animation.
     */
    @Override
    @Nullable
    public Content toContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer) {
        return null;
    }
}
