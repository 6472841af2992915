/*
 * Builds the outline of a rounded rectangle centred on an animated position, with an animated size
 * and corner radius, for other contents to use as a path. The three animations are registered on
 * the layer and report changes back here. Each change marks the cached path stale and invalidates
 * the drawable, and getPath rebuilds only when the path is stale. Trim paths collected in
 * setContents are applied to the finished outline, and their changes also mark it stale.
 */
package app.compat;

import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.value.LottieValueCallback;

import java.util.List;

public class RoundedRectContent implements BaseKeyframeAnimation.AnimationListener, KeyPathElementContent, PathContent {
    private final com.airbnb.lottie.LottieDrawable lottieDrawable;
    private final String name;
    private final boolean hidden;
    private final Path path = new Path();
    private final RectF rect = new RectF();
    /**
     * Holds the simultaneous trim paths gathered by setContents and cuts the outline in getPath.
     */
    private CompoundTrimPathContent trimPaths = new CompoundTrimPathContent();
    /**
     * False until the first getPath and after any update. While true, getPath returns the cached
     * path unchanged.
     */
    private boolean isPathValid;
    private final BaseKeyframeAnimation<?, PointF> size;
    private final BaseKeyframeAnimation<?, PointF> position;
    private final BaseKeyframeAnimation<?, Float> cornerRadius;

    public RoundedRectContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer, RoundedRectData rectangleShape) {
        this.name = rectangleShape.getName();
        this.hidden = rectangleShape.isHidden();
        this.lottieDrawable = lottieDrawable;
        this.position = rectangleShape.getPosition().createAnimation();
        this.size = rectangleShape.getSize().createAnimation();
        this.cornerRadius = rectangleShape.getCornerRadius().createAnimation();

        layer.addAnimation(this.position);
        layer.addAnimation(this.size);
        layer.addAnimation(this.cornerRadius);

        this.position.addUpdateListener(this);
        this.size.addUpdateListener(this);
        this.cornerRadius.addUpdateListener(this);
    }

    /**
     * Marking the path stale before invalidateSelf means the redraw triggered here rebuilds it.
     */
    private void invalidate() {
        isPathValid = false;
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void onValueChanged() {
        invalidate();
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        // Only TrimPathContent placed before this shape in SIMULTANEOUSLY mode is collected. Its
        // changes also invalidate this path.
        for (int i = 0; i < contentsBefore.size(); i++) {
            Content content = contentsBefore.get(i);
            if (content instanceof TrimPathContent) {
                TrimPathContent trimPath = (TrimPathContent) content;
                if (trimPath.getMode() == ShapeTrimPath.Mode.SIMULTANEOUSLY) {
                    trimPaths.addContent(trimPath);
                    trimPath.addListener(this);
                }
            }
        }
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        // Only size, position and corner radius are handled, and other properties are ignored.
        if (property == LottieProperty.RECTANGLE_SIZE) {
            size.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.POSITION) {
            position.setValueCallback((LottieValueCallback<PointF>) callback);
        } else if (property == LottieProperty.CORNER_RADIUS) {
            cornerRadius.setValueCallback((LottieValueCallback<Float>) callback);
        }
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        MathUtils.addMatchingKeyPath(keyPath, depth, accumulator, currentPartialKeyPath, this);
    }

    @Override
    public String getName() {
        return name;
    }

    @Override
    public Path getPath() {
        // The same Path object is reset and refilled on each rebuild, so a caller holding it sees
        // later rebuilds.
        if (isPathValid) {
            return path;
        }

        path.reset();

        // A hidden rectangle caches an empty path, so it contributes no area.
        if (hidden) {
            isPathValid = true;
            return path;
        }

        PointF size = this.size.getValue();
        float halfWidth = size.x / 2;
        float halfHeight = size.y / 2;
        // Size is the full width and height, and position is the centre.
        float radius = this.cornerRadius == null ? 0f : ((FloatKeyframeAnimation) cornerRadius).getFloatValue();

        // The radius is clamped to half the shorter side so corner arcs cannot overlap. A 100 by
        // 40 rectangle with radius 30 gives halves of 50 and 20, so the radius becomes 20 and the
        // short ends become full semicircles.
        float maxRadius = Math.min(halfWidth, halfHeight);

        if (radius > maxRadius) {
            radius = maxRadius;
        }

        PointF position = this.position.getValue();

        // Right edge and bottom right corner.
        path.moveTo(position.x + halfWidth, position.y - halfHeight + radius);
        path.lineTo(position.x + halfWidth, position.y + halfHeight - radius);
        if (radius > 0) {
            // Each corner arc is drawn inside a square of side 2r at that corner. arcTo with
            // forceMoveTo false joins the arc to the current point with a line. With y pointing
            // down, 0 to 90 degrees sweeps from the right side to the bottom.
            rect.set(position.x + halfWidth - 2 * radius,
                    position.y + halfHeight - 2 * radius,
                    position.x + halfWidth,
                    position.y + halfHeight);
            path.arcTo(rect, 0, 90, false);
        }
        // Bottom edge and bottom left corner.
        path.lineTo(position.x - halfWidth + radius, position.y + halfHeight);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                    position.y + halfHeight - 2 * radius,
                    position.x - halfWidth + 2 * radius,
                    position.y + halfHeight);
            path.arcTo(rect, 90, 90, false);
        }
        // Left edge and top left corner.
        path.lineTo(position.x - halfWidth, position.y - halfHeight + radius);
        if (radius > 0) {
            rect.set(position.x - halfWidth,
                    position.y - halfHeight,
                    position.x - halfWidth + 2 * radius,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 180, 90, false);
        }
        // Top edge and top right corner.
        path.lineTo(position.x + halfWidth - radius, position.y - halfHeight);
        if (radius > 0) {
            rect.set(position.x + halfWidth - 2 * radius,
                    position.y - halfHeight,
                    position.x + halfWidth,
                    position.y - halfHeight + 2 * radius);
            path.arcTo(rect, 270, 90, false);
        }
        // close joins the end of the top right arc back to the starting point on the right edge.
        path.close();

        // Trimming runs after the outline is complete, so trim amounts are measured along the
        // whole outline from its start on the right edge.
        trimPaths.apply(path);

        // Set after trimming so the cached path already includes the trim.
        isPathValid = true;
        return path;
    }
}
