/*
 * Draws a bitmap image asset as a layer. The bitmap is looked up from the drawable by the layer
 * model's reference id each time the layer is measured or drawn. It is scaled by the screen
 * density factor both for the reported bounds and for drawing. A COLOR_FILTER value callback
 * supplies an optional colour filter for the paint, alongside whatever the base layer handles for
 * the same callback.
 */
package app.compat;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.RectF;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.animation.LPaint;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.LottieValueCallback;

public class ImageLayer extends BaseLayer {

    /**
     * Bitmap filtering smooths the image when it is scaled by density.
     */
    private final Paint paint = new LPaint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private final Rect src = new Rect();
    private final Rect dst = new Rect();

    @Nullable
    private BaseKeyframeAnimation<ColorFilter, ColorFilter> colorFilterAnimation;

    ImageLayer(com.airbnb.lottie.LottieDrawable lottieDrawable, LayerModel layerModel) {
        super(lottieDrawable, layerModel);
    }

    /**
     * Returns null when the drawable has no image for the reference id, and callers then skip
     * their work.
     */
    @Nullable
    private Bitmap loadBitmap() {
        String refId = layerModel.getRefId();
        return lottieDrawable.getImageAsset(refId);
    }

    @Override
    public <T> void addValueCallback(T property, @Nullable LottieValueCallback<T> callback) {
        super.addValueCallback(property, callback);
        if (property == LottieProperty.COLOR_FILTER) {
            if (callback == null) {
                colorFilterAnimation = null;
            } else {
                colorFilterAnimation = new ValueCallbackAnimation(callback);
            }
        }
    }

    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParentMatrix) {
        // When a bitmap exists, the superclass result is replaced by the density-scaled bitmap
        // size, mapped through the inherited boundsMatrix. A 100 by 50 bitmap at scale 2 gives 200
        // by 100 before mapping.
        super.getBounds(outBounds, parentMatrix, applyParentMatrix);
        Bitmap bitmap = loadBitmap();
        if (bitmap == null) {
            return;
        }
        outBounds.set(0, 0, bitmap.getWidth() * Utils.dpScale(), bitmap.getHeight() * Utils.dpScale());
        boundsMatrix.mapRect(outBounds);
    }

    @Override
    public void drawLayer(@NonNull Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        Bitmap bitmap = loadBitmap();
        // A recycled bitmap can no longer be drawn, so it is skipped like a missing one.
        if (bitmap == null || bitmap.isRecycled()) {
            return;
        }
        float density = Utils.dpScale();

        paint.setAlpha(parentAlpha);
        if (colorFilterAnimation != null) {
            paint.setColorFilter(colorFilterAnimation.getValue());
        }

        // save and restore keep the concatenated parent matrix from affecting later drawing on the
        // same canvas.
        canvas.save();
        canvas.concat(parentMatrix);

        src.set(0, 0, bitmap.getWidth(), bitmap.getHeight());
        // The destination size is truncated to int, so 101 pixels at scale 1.5 become 151.
        dst.set(0, 0, (int) (bitmap.getWidth() * density), (int) (bitmap.getHeight() * density));

        canvas.drawBitmap(bitmap, src, dst, paint);

        canvas.restore();
    }
}
