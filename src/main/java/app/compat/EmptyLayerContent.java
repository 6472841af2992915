package app.compat;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

/**
 * Layer that draws nothing and has empty bounds.
 */

public class EmptyLayerContent extends BaseLayer {

    /**
     * Adds no state; all layer setup is done by BaseLayer.
     */
    EmptyLayerContent(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    @Override
    void drawLayer(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        // Do nothing, we don't want to do anything to an empty layer.
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        // Super runs first and the bounds are then zeroed, so the reported bounds are always
        // empty.
        super.getBounds(outBounds, parentMatrix, applyParents);
        // No size
        outBounds.set(0, 0, 0, 0);
    }
}
