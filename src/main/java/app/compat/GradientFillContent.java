/*
 * Fills the combined outline of the path contents that follow it in a shape with a linear or
 * radial gradient shader. Four keyframe animations (colour stops, opacity, start point and end
 * point) are registered on the owning layer, and any update invalidates the drawable. draw
 * rebuilds the path under the parent matrix, takes a shader from one of two caches keyed by a
 * quantised progress hash, then applies the colour filter and opacity before drawing. setContents
 * must run before draw or getBounds, since it supplies the paths.
 */
package app.compat;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RadialGradient;
import android.graphics.RectF;
import android.graphics.Shader;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.LongSparseArray;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * Fills the content in a gradient pattern.
 */
public class GradientFillContent implements DrawableContent, BaseKeyframeAnimation.AnimationListener, KeyPathElementContent {

    private final com.airbnb.lottie.LottieDrawable lottieDrawable;

    /**
     * Shaders keyed by gradientHash. A hit skips rebuilding the gradient on frames whose rounded
     * progress matches an earlier frame.
     */
    private final LongSparseArray<LinearGradient> linearCache = new LongSparseArray<>();
    private final LongSparseArray<RadialGradient> radialCache = new LongSparseArray<>();
    private final Path path = new Path();
    private final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG);
    private final RectF bounds = new RectF();
    /**
     * Filled by setContents with the PathContent entries that come after this fill, in the order
     * given.
     */
    private final List<PathContent> pathList = new ArrayList<>();

    private final GradientType gradientType;
    private final BaseKeyframeAnimation<GradientColor, GradientColor> colorStops;
    private final BaseKeyframeAnimation<Integer, Integer> opacity;
    private final BaseKeyframeAnimation<PointF, PointF> startPoint;
    private final BaseKeyframeAnimation<PointF, PointF> endPoint;
    /**
     * Number of cache buckets per animation: the composition duration divided by 32 and truncated,
     * so a duration of 3200 gives 100.
     */
    private final int cacheSteps;
    private final BaseLayer layer;
    @NonNull
    private final String name;
    private final boolean hidden;

    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;
    /**
     * When set, its Integer[] value replaces the gradient colours in applyColorStops.
     */
    @Nullable
    private ValueCallbackAnimation gradientColorAnimation;

    public GradientFillContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer, GradientFillData fill) {
        this.layer = layer;
        name = fill.getName();
        hidden = fill.isHidden();
        this.lottieDrawable = lottieDrawable;
        gradientType = fill.getGradientType();
        path.setFillType(fill.getFillType());
        cacheSteps = (int) (lottieDrawable.getComposition().getDuration() / 32f);

        colorStops = fill.getGradientColor().createAnimation();
        // Each animation reports to this object so onValueChanged redraws, and is added to the
        // layer so the layer's progress drives it.
        colorStops.addUpdateListener(this);
        layer.addAnimation(colorStops);

        opacity = fill.getOpacity().createAnimation();
        opacity.addUpdateListener(this);
        layer.addAnimation(opacity);

        startPoint = fill.getStartPoint().createAnimation();
        startPoint.addUpdateListener(this);
        layer.addAnimation(startPoint);

        endPoint = fill.getEndPoint().createAnimation();
        endPoint.addUpdateListener(this);
        layer.addAnimation(endPoint);
    }

    /**
     * Returns origin unchanged when no colour callback is set. Otherwise it copies the callback's
     * values into the passed array when the lengths match, or into a new array of the callback's
     * length when they differ; for example, three original colours and a five-value callback yield
     * a new five-element array.
     */
    private int[] applyColorStops(int[] origin) {
        if (gradientColorAnimation != null) {
            Integer[] integers = (Integer[]) gradientColorAnimation.getValue();
            if (origin.length == integers.length) {
                for (int i = 0; i < origin.length; i++) {
                    origin[i] = integers[i];
                }
            } else {
                origin = new int[integers.length];
                for (int i = 0; i < integers.length; i++) {
                    origin[i] = integers[i];
                }
            }
        }
        return origin;
    }

    private int gradientHash() {
        // Each progress is scaled by cacheSteps and rounded, so with 100 steps a progress of 0.25
        // becomes 25 and nearby frames share a cache entry.
        int startPointProgress = Math.round(startPoint.getProgress() * cacheSteps);
        int endPointProgress = Math.round(endPoint.getProgress() * cacheSteps);
        int colorStopsProgress = Math.round(colorStops.getProgress() * cacheSteps);
        // Zero step counts are skipped, leaving the hash unchanged. With start at 25 and the other
        // two at 0, the result is 17 * 31 * 25 = 13175.
        int hash = 17;
        if (startPointProgress != 0) {
            hash = hash * 31 * startPointProgress;
        }
        if (endPointProgress != 0) {
            hash = hash * 31 * endPointProgress;
        }
        if (colorStopsProgress != 0) {
            hash = hash * 31 * colorStopsProgress;
        }
        return hash;
    }

    private LinearGradient createLinearGradient() {
        int hash = gradientHash();
        // LongSparseArray uses long keys, so the int hash is widened for the lookup.
        LinearGradient gradient = linearCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = colorStops.getValue();

        int[] colors = applyColorStops(gradientColor.getColors());
        // A callback with another number of colours gets them evenly spaced.
        float[] positions = colors.length == gradientColor.getSize() ? gradientColor.getPositions() : null;

        // CLAMP repeats the end colours beyond the start and end points.
        gradient = new LinearGradient(startPoint.x, startPoint.y, endPoint.x, endPoint.y, colors, positions, Shader.TileMode.CLAMP);
        linearCache.put(hash, gradient);
        return gradient;
    }

    private RadialGradient createRadialGradient() {
        int hash = gradientHash();
        RadialGradient gradient = radialCache.get(hash);
        if (gradient != null) {
            return gradient;
        }

        PointF startPoint = this.startPoint.getValue();
        PointF endPoint = this.endPoint.getValue();
        GradientColor gradientColor = colorStops.getValue();

        int[] colors = applyColorStops(gradientColor.getColors());
        // A callback with another number of colours gets them evenly spaced.
        float[] positions = colors.length == gradientColor.getSize() ? gradientColor.getPositions() : null;

        float startX = startPoint.x;
        float startY = startPoint.y;
        float endX = endPoint.x;
        float endY = endPoint.y;

        // The centre is the start point, and the radius is its distance to the end point; for
        // example, (0,0) to (3,4) gives 5.
        float radius = (float) Math.hypot(endX - startX, endY - startY);
        // Android's RadialGradient rejects a non-positive radius, so coincident points get a tiny
        // radius instead.
        if (radius <= 0) {
            radius = 0.001f;
        }

        gradient = new RadialGradient(startX, startY, radius, colors, positions, Shader.TileMode.CLAMP);
        radialCache.put(hash, gradient);
        return gradient;
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only contentsAfter is scanned. Each call appends to pathList without clearing it.
        for (int i = 0; i < contentsAfter.size(); i++) {
            Content content = contentsAfter.get(i);
            if (content instanceof PathContent) {
                pathList.add((PathContent) content);
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Only OPACITY, COLOR_FILTER and GRADIENT_COLOR are handled, and other properties are
        // ignored. Opacity keeps its own animation and only gets the callback attached.
        if (property == LottieProperty.OPACITY) {
            opacity.setValueCallback((LottieValueCallback<Integer>) callback);
        } else if (property == LottieProperty.COLOR_FILTER) {
            // The previous filter animation is removed from the layer before it is replaced, and a
            // null callback leaves no filter animation.
            if (colorFilterAnimation != null) {
                layer.removeAnimation(colorFilterAnimation);
            }

            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation(callback);
                colorFilterAnimation.addUpdateListener(this);
                layer.addAnimation(colorFilterAnimation);
            }
        } else if (property == LottieProperty.GRADIENT_COLOR) {
            if (gradientColorAnimation != null) {
                layer.removeAnimation(gradientColorAnimation);
            }
            // Shaders cached with the old colours no longer apply.
            linearCache.clear();
            radialCache.clear();
            if (callback == null) {
                gradientColorAnimation = null;
            } else {
                gradientColorAnimation = new ValueCallbackAnimation(callback);
                gradientColorAnimation.addUpdateListener(this);
                layer.addAnimation(gradientColorAnimation);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix transformationMatrix, boolean applyParents) {
        // Rebuilds the shared path from every path content under the given matrix, as draw does,
        // and overwrites outBounds with its bounds.
        path.reset();
        for (int i = 0; i < pathList.size(); i++) {
            path.addPath(pathList.get(i).getPath(), transformationMatrix);
        }
        path.computeBounds(outBounds, false);

        // Widens the computed bounds by one unit on each side.
        outBounds.set(outBounds.left - 1, outBounds.top - 1, outBounds.right + 1, outBounds.bottom + 1);
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.addMatchingKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // A hidden fill returns before the timing section begins, so begin and end sections stay
        // paired.
        if (hidden) {
            return;
        }
        L.beginSection("GradientFillContent#draw");
        path.reset();
        for (int i = 0; i < pathList.size(); i++) {
            path.addPath(pathList.get(i).getPath(), parentMatrix);
        }
        path.computeBounds(bounds, false);

        Shader shader;
        if (gradientType == GradientType.LINEAR) {
            shader = createLinearGradient();
        } else {
            shader = createRadialGradient();
        }
        // Using the parent matrix as the shader's local matrix lines the gradient points up with
        // the path, which was transformed by the same matrix.
        shader.setLocalMatrix(parentMatrix);
        paint.setShader(shader);

        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // Opacity is treated as a percentage. For example, parentAlpha 255 and opacity 50 give (1
        // * 0.5) * 255 = 127.5, truncated to 127, and clampInt keeps the result within 0..255.
        int alpha = (int) ((parentAlpha / 255f * (float) opacity.getValue() / 100f) * 255);
        paint.setAlpha(MathUtils.clampInt(alpha, 0, 255));
        canvas.drawPath(path, paint);
        L.endSection("GradientFillContent#draw");
    }

    @Override
    public String getName() {
        return name;
    }
}
