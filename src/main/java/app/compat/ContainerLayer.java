/*
 * A layer that draws its model's shapes by wrapping them in one GroupContent. Bounds, drawing and
 * child key path lookups are all passed through to that group.
 */
package app.compat;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import androidx.annotation.NonNull;

import java.util.Collections;
import java.util.List;

public class ContainerLayer extends BaseLayer {
    private final GroupContent containerGroup;

    ContainerLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
        // All of the model's shapes go into one group named "__container".
        ShapeGroup group = new ShapeGroup("__container", layerModel.getShapes(), false);
        containerGroup = new GroupContent(lottieDrawable, this, group);
        // The empty lists give the group no sibling contents before or after it.
        containerGroup.setContents(Collections.emptyList(), Collections.emptyList());

    }


    @Override
    protected void resolveChildKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        containerGroup.resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
    }


    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        super.getBounds(outBounds, parentMatrix, applyParents);
        // The base class fills outBounds first, and the group then works on those same bounds
        // using boundsMatrix.
        containerGroup.getBounds(outBounds, this.boundsMatrix, applyParents);

    }


    @Override
    void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        containerGroup.draw(canvas, parentMatrix, parentAlpha);
    }
}
