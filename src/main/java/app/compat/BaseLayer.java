package app.compat;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.Nullable;

import com.airbnb.lottie.value.LottieValueCallback;

import java.util.ArrayList;
import java.util.List;

/**
 * A layer of an animation: it advances its animations, applies its transform and opacity, and
 * lets the subclass draw in the transformed space.
 */
public abstract class BaseLayer implements DrawableContent, KeyPathElementContent, BaseKeyframeAnimation.AnimationListener {
    private final Matrix matrix = new Matrix();
    protected final Matrix boundsMatrix = new Matrix();
    /** The drawable: it serves the image assets by ref id and is redrawn after a change. */
    final com.airbnb.lottie.LottieDrawable lottieDrawable;
    final LayerModel layerModel;
    final TransformAnimation transform;
    private final List<BaseKeyframeAnimation<?, ?>> animations = new ArrayList<>();

    BaseLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerModel layerModel) {
        this.lottieDrawable = lottieDrawable;
        this.layerModel = layerModel;
        transform = layerModel.getTransform().createAnimation();
        transform.addAnimationsToLayer(this);
    }

    public void addAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.add(animation);
    }

    public void removeAnimation(BaseKeyframeAnimation<?, ?> animation) {
        animations.remove(animation);
    }

    /** Sets every animation of this layer to the progress (0-1) of the composition. */
    public void setProgress(float progress) {
        for (int i = 0; i < animations.size(); i++) {
            animations.get(i).setProgress(progress);
        }
    }

    @Override
    public void onValueChanged() {
        lottieDrawable.invalidateSelf();
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        matrix.set(parentMatrix);
        matrix.preConcat(transform.getMatrix());
        int alpha = (int) (parentAlpha / 255f * transform.getOpacity() / 100f * 255);
        drawLayer(canvas, matrix, alpha);
    }

    abstract void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha);

    /** Fills boundsMatrix (parent x layer transform); subclasses measure their content with it. */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        boundsMatrix.set(parentMatrix);
        boundsMatrix.preConcat(transform.getMatrix());
    }

    @Override
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        String name = getName();
        if (!keyPath.matches(name, depth)) {
            return;
        }
        currentPartialKeyPath = currentPartialKeyPath.addKey(name);
        if (keyPath.fullyResolvesTo(name, depth)) {
            accumulator.add(currentPartialKeyPath.resolve(this));
        }
        resolveChildKeyPath(keyPath, depth + 1, accumulator, currentPartialKeyPath);
    }

    /** Layers with contents look for the rest of the key path among them. */
    void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
    }

    /** A layer takes no properties of its own; subclasses take theirs. */
    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
    }

    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
    }

    @Override
    public String getName() {
        return layerModel.getName();
    }
}
