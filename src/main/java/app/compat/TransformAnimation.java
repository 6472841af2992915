/*
 * Turns a TransformConfig into one keyframe animation per property present and combines their
 * current values into a matrix and an opacity. addAnimationsToLayer must run for the values to
 * advance with the layer.
 */
package app.compat;

import android.graphics.Matrix;
import android.graphics.PointF;

import androidx.annotation.Nullable;

/**
 * The animated transform of a layer: its matrix moves to position, rotates (degrees), scales and
 * puts the anchor point at the origin; opacity is 0-100.
 */
public class TransformAnimation {
    /**
     * Reused: every getMatrix call resets and returns this same object.
     */
    private final Matrix matrix = new Matrix();
    @Nullable
    private final BaseKeyframeAnimation<?, PointF> anchorPoint;
    @Nullable
    private final BaseKeyframeAnimation<?, PointF> position;
    @Nullable
    private final BaseKeyframeAnimation<?, PointF> scale;
    @Nullable
    private final BaseKeyframeAnimation<?, Float> rotation;
    @Nullable
    private final BaseKeyframeAnimation<?, Integer> opacity;

    public TransformAnimation(TransformConfig config) {
        // A property missing from the config gets no animation and stays null; getMatrix skips it
        // and getOpacity falls back to 100.
        anchorPoint = config.getAnchorPoint() == null ? null : config.getAnchorPoint().createAnimation();
        position = config.getPosition() == null ? null : config.getPosition().createAnimation();
        scale = config.getScale() == null ? null : config.getScale().createAnimation();
        rotation = config.getRotation() == null ? null : config.getRotation().createAnimation();
        opacity = config.getOpacity() == null ? null : config.getOpacity().createAnimation();
    }

    /** The layer advances the animations and hears of their changes. */
    void addAnimationsToLayer(BaseLayer layer) {
        for (BaseKeyframeAnimation<?, ?> animation : new BaseKeyframeAnimation<?, ?>[] {anchorPoint, position, scale, rotation, opacity}) {
            if (animation != null) {
                layer.addAnimation(animation);
                animation.addUpdateListener(layer);
            }
        }
    }

    public int getOpacity() {
        return opacity == null ? 100 : opacity.getValue();
    }

    public Matrix getMatrix() {
        // Pre-operations act on a point in reverse order: minus the anchor, then scale, rotate,
        // and last the position. With anchor (10,10), scale (2,2), position (50,50), the point
        // (20,10) goes to (10,0), then (20,0), then (70,50).
        matrix.reset();
        if (position != null) {
            PointF value = position.getValue();
            matrix.preTranslate(value.x, value.y);
        }
        if (rotation != null) {
            matrix.preRotate(rotation.getValue());
        }
        if (scale != null) {
            PointF value = scale.getValue();
            matrix.preScale(value.x, value.y);
        }
        if (anchorPoint != null) {
            PointF value = anchorPoint.getValue();
            matrix.preTranslate(-value.x, -value.y);
        }
        return matrix;
    }
}
