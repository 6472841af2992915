/*
 * Exercises Lottie shape, trim, image, container and transform contents under Robolectric by
 * drawing them onto a canvas that records instead of rendering. Each test builds a 100x100
 * composition through the drawable helper and wraps models made from single-keyframe values in
 * layers. It then draws with a parent alpha and checks sizes, alpha arithmetic, shaders and
 * bounds. Value callbacks, added through resolved key paths or directly on contents, are then
 * checked to override opacity, colour filter, gradient colours, rectangle size and trim reads.
 */
package app.compat;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.RadialGradient;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.Shader;
import android.view.animation.LinearInterpolator;

import androidx.collection.LongSparseArray;
import androidx.collection.SparseArrayCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.LottieImageAsset;
import com.airbnb.lottie.LottieProperty;
import com.airbnb.lottie.model.content.GradientColor;
import com.airbnb.lottie.model.content.GradientType;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;
import com.airbnb.lottie.value.LottieFrameInfo;
import com.airbnb.lottie.value.LottieValueCallback;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.util.ReflectionHelpers;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

@RunWith(RobolectricTestRunner.class)
public class LottieContentTest {
    /** Records what the contents draw. */
    private static class RecordingCanvas extends Canvas {
        /**
         * Each draw overwrites these, so after drawing they describe the last path bounds and
         * paint, plus a count of all path and bitmap draws.
         */
        final RectF pathBounds = new RectF();
        final Rect dst = new Rect();
        final Matrix matrix = new Matrix();
        Paint paint;
        int draws;

        @Override
        public void drawPath(Path path, Paint paint) {
            path.computeBounds(pathBounds, false);
            this.paint = paint;
            draws++;
        }

        @Override
        public void drawBitmap(Bitmap bitmap, Rect src, Rect dst, Paint paint) {
            this.dst.set(dst);
            this.paint = paint;
            draws++;
        }

        @Override
        public void concat(Matrix matrix) {
            // Keeps only the latest matrix, replacing rather than combining, which is enough
            // because the tests map a single point through it.
            this.matrix.set(matrix);
        }
    }

    private static LottieDrawable drawable(Map<String, LottieImageAsset> images) {
        LottieComposition composition = new LottieComposition();
        // A 100x100 composition running frames 0 to 30 at 30 frames per second, with the given
        // images and the other collections empty.
        composition.init(new Rect(0, 0, 100, 100), 0f, 30f, 30f, new ArrayList<>(), new LongSparseArray<>(),
                new HashMap<>(), images, Utils.dpScale(), new SparseArrayCompat<>(), new HashMap<>(), new ArrayList<>(), 100, 100);
        LottieDrawable drawable = new LottieDrawable();
        drawable.setComposition(composition);
        return drawable;
    }

    private static <T> List<Keyframe<T>> at(T value) {
        // A single keyframe holding one value, so the animation yields it at any progress.
        return Collections.singletonList(new Keyframe<>(value));
    }

    private static PointValue point(float x, float y) {
        return new PointValue(at(new PointF(x, y)));
    }

    private static FloatValue number(float value) {
        return new FloatValue(at(value));
    }

    private static TransformConfig moveTo(float x, float y) {
        // Only position and a 50 percent opacity are set; the other transform parts stay null.
        return new TransformConfig(null, point(x, y), null, null, new OpacityValue(at(50)), null, null, null, null);
    }

    /** A 100x50 rectangle at the origin, then a red-to-blue fill at opacity 50. */
    private static List<ContentModel> filledRect(GradientType type) {
        GradientColor stops = new GradientColor(new float[] {0f, 1f}, new int[] {Color.RED, Color.BLUE});
        return Arrays.asList(
                new RoundedRectData("Rect", point(50, 25), point(100, 50), number(0), false),
                new GradientFillData("Fill", type, Path.FillType.WINDING, new GradientColorValue(at(stops)),
                        new OpacityValue(at(50)), point(0, 0), point(100, 0), false));
    }

    private static int[] colors(Shader gradient) {
        // The shader's colours are read from its private colour-long field and turned back into
        // ARGB ints for comparison.
        long[] colors = ReflectionHelpers.getField(gradient, "mColorLongs");
        return Arrays.stream(colors).mapToInt(Color::toArgb).toArray();
    }

    private static KeyPathElementContent find(BaseLayer layer, String... keys) {
        List<KeyPath> found = new ArrayList<>();
        // Resolves from depth 0 with an empty current path. Exactly one match is required, so the
        // callbacks reach a single content.
        layer.resolveKeyPath(new KeyPath(keys), 0, found, new KeyPath());
        assertEquals(1, found.size());
        return found.get(0).getResolvedElement();
    }

    @Test
    public void gradientFillPaintsThePathsBeforeItWithItsStopsOpacityAndCallbacks() {
        LottieDrawable drawable = drawable(new HashMap<>());
        ContainerLayer layer = new ContainerLayer(drawable, new LayerModel("Layer", new TransformConfig(),
                filledRect(GradientType.LINEAR), null));
        RecordingCanvas canvas = new RecordingCanvas();
        layer.draw(canvas, new Matrix(), 255);
        // Centre (50, 25) and size 100x50 give a rectangle from the origin to (100, 50).
        assertEquals(new RectF(0, 0, 100, 50), canvas.pathBounds);
        // Full parent alpha 255 times fill opacity 50 percent is 127.5, truncated to 127.
        assertEquals(127, canvas.paint.getAlpha());
        LinearGradient shader = (LinearGradient) canvas.paint.getShader();
        assertArrayEquals(new int[] {Color.RED, Color.BLUE}, colors(shader));

        KeyPathElementContent fill = find(layer, "*", "Fill");
        ColorFilter filter = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        fill.addValueCallback(LottieProperty.OPACITY, new LottieValueCallback<>(20));
        fill.addValueCallback(LottieProperty.COLOR_FILTER, new LottieValueCallback<>(filter));
        fill.addValueCallback(LottieProperty.GRADIENT_COLOR, new LottieValueCallback<>(new Integer[] {Color.WHITE, Color.GRAY, Color.BLACK}));
        layer.draw(canvas, new Matrix(), 128);
        // Parent alpha 128 times the overriding opacity of 20 percent is 25.6, truncated to 25.
        assertEquals(25, canvas.paint.getAlpha());
        assertSame(filter, canvas.paint.getColorFilter());
        assertArrayEquals(new int[] {Color.WHITE, Color.GRAY, Color.BLACK}, colors(canvas.paint.getShader()));
        // Three callback colours come with no stops, so the shader has no positions array and
        // spaces its colours evenly.
        assertNull(ReflectionHelpers.getField(canvas.paint.getShader(), "mPositions"));

        new ContainerLayer(drawable, new LayerModel("Radial", new TransformConfig(), filledRect(GradientType.RADIAL), null))
                .draw(canvas, new Matrix(), 255);
        assertTrue(canvas.paint.getShader() instanceof RadialGradient);
    }

    @Test
    public void roundedRectCapsItsRadiusRebuildsOnChangeAndAppliesTheTrimBeforeIt() {
        LottieDrawable drawable = drawable(new HashMap<>());
        ContainerLayer layer = new ContainerLayer(drawable, new LayerModel("Layer", new TransformConfig(),
                new ArrayList<>(), null));
        // Counts how often the trim's start value is read, which shows when the rectangle rebuilds
        // its path.
        int[] trimReads = {0};
        FloatValue start = new FloatValue(at(0f));
        TrimPathContent trim = new TrimPathContent(layer,
                new ShapeTrimPath("Trim", ShapeTrimPath.Mode.SIMULTANEOUSLY, start, number(50), number(0), false));
        trim.getStart().setValueCallback(new LottieValueCallback<Float>() {
            @Override
            public Float getValue(LottieFrameInfo<Float> frameInfo) {
                trimReads[0]++;
                return null;
            }
        });
        RoundedRectContent rect = new RoundedRectContent(drawable, layer,
                new RoundedRectData("Rect", point(50, 20), point(100, 40), number(30), false));
        rect.setContents(Collections.singletonList(trim), Collections.emptyList());

        RectF bounds = new RectF();
        rect.getPath().computeBounds(bounds, false);
        // Centre (50, 20) and size 100x40 give bounds from the origin to (100, 40).
        assertEquals(new RectF(0, 0, 100, 40), bounds);
        // Radius 30 is capped at 20, half the height, so the outline starts mid-way down the right edge.
        float[] outline = rect.getPath().approximate(1f);
        // Each approximated point is a fraction followed by x and y, so indexes 1 and 2 are the
        // first point's coordinates.
        assertArrayEquals(new float[] {100, 20}, new float[] {outline[1], outline[2]}, 0.01f);
        // A second call with nothing changed must reuse the built path, so the trim start is read
        // only once.
        rect.getPath();
        assertEquals(1, trimReads[0]);

        // Changing the layer's progress marks the path stale, so the next call rebuilds and reads
        // the trim again.
        layer.setProgress(0.5f);
        rect.getPath();
        assertEquals(2, trimReads[0]);
        rect.addValueCallback(LottieProperty.RECTANGLE_SIZE, new LottieValueCallback<>(new PointF(60, 60)));
        rect.getPath().computeBounds(bounds, false);
        // A 60x60 size override around the unchanged centre (50, 20) spans 20..80 across and
        // -10..50 down.
        assertEquals(new RectF(20, -10, 80, 50), bounds);
    }

    @Test
    public void trimRelaysItsAnimationsAndFloatKeyframesInterpolate() {
        ContainerLayer layer = new ContainerLayer(drawable(new HashMap<>()), new LayerModel("Layer",
                new TransformConfig(), new ArrayList<>(), null));
        TrimPathContent trim = new TrimPathContent(layer,
                new ShapeTrimPath("Trim", ShapeTrimPath.Mode.INDIVIDUALLY, number(0), number(100), number(0), false));
        int[] changes = {0};
        trim.addListener(() -> changes[0]++);
        // One change each for start, end and offset progress: the trim forwards all three to its
        // listeners.
        trim.getStart().setProgress(0.1f);
        trim.getEnd().setProgress(0.2f);
        trim.getOffset().setProgress(0.3f);
        assertEquals(3, changes[0]);

        // One keyframe from 0 to 100 over frames 0 to 10 with a linear interpolator; a quarter of
        // the way through gives 25.
        FloatKeyframeAnimation animation = new FloatKeyframeAnimation(Collections.singletonList(
                new Keyframe<>(null, 0f, 100f, new LinearInterpolator(), 0f, 10f)));
        animation.setProgress(0.25f);
        assertEquals(25f, animation.getFloatValue(), 0.001f);
        // A constant value callback then overrides the interpolated value.
        animation.setValueCallback(new LottieValueCallback<>(7f));
        assertEquals(7f, animation.getFloatValue(), 0.001f);
    }

    @Test
    @Config(qualifiers = "xhdpi")
    public void imageLayerDrawsItsBitmapByDensityWithParentAlphaAndFilter() {
        // Under xhdpi the density scale is 2, so this 10x5 asset is drawn into a 20x10
        // destination.
        LottieImageAsset asset = new LottieImageAsset(10, 5, "img", "img.png", "");
        asset.setBitmap(Bitmap.createBitmap(10, 5, Bitmap.Config.ARGB_8888));
        Map<String, LottieImageAsset> images = new HashMap<>();
        images.put("img", asset);
        ImageLayer layer = new ImageLayer(drawable(images), new LayerModel("Image", moveTo(3, 4), null, "img"));
        RecordingCanvas canvas = new RecordingCanvas();
        ColorFilter filter = new PorterDuffColorFilter(Color.GREEN, PorterDuff.Mode.SRC_ATOP);
        layer.addValueCallback(LottieProperty.COLOR_FILTER, new LottieValueCallback<>(filter));
        layer.draw(canvas, new Matrix(), 200);
        assertEquals(new Rect(0, 0, 20, 10), canvas.dst);
        // Parent alpha 200 times the layer's 50 percent opacity is 100.
        assertEquals(100, canvas.paint.getAlpha());
        assertSame(filter, canvas.paint.getColorFilter());
        float[] origin = {0, 0};
        // Mapping the origin through the last concatenated matrix shows the layer's position of
        // (3, 4).
        canvas.matrix.mapPoints(origin);
        assertArrayEquals(new float[] {3, 4}, origin, 0.001f);

        RectF bounds = new RectF();
        layer.getBounds(bounds, new Matrix(), false);
        // The bounds are the 20x10 scaled image moved by the position (3, 4).
        assertEquals(new RectF(3, 4, 23, 14), bounds);
    }

    @Test
    public void containerDrawsItsShapesAsOneGroupAndEmptyLayerHasNoBounds() {
        LottieDrawable drawable = drawable(new HashMap<>());
        ContainerLayer layer = new ContainerLayer(drawable, new LayerModel("Layer", moveTo(10, 10),
                filledRect(GradientType.LINEAR), null));
        RecordingCanvas canvas = new RecordingCanvas();
        layer.draw(canvas, new Matrix(), 255);
        // The rectangle and its fill are drawn as one group, in a single drawPath call.
        assertEquals(1, canvas.draws);
        // The rectangle moved by the layer position (10, 10).
        assertEquals(new RectF(10, 10, 110, 60), canvas.pathBounds);
        // Layer and fill opacity of 50 percent both apply: 255 times 0.5 times 0.5 is 63.75,
        // truncated to 63.
        assertEquals(63, canvas.paint.getAlpha());
        RectF bounds = new RectF();
        layer.getBounds(bounds, new Matrix(), false);
        // The reported bounds are one unit wider on every side than the drawn path from (10, 10)
        // to (110, 60).
        assertEquals(new RectF(9, 9, 111, 61), bounds);

        EmptyLayerContent empty = new EmptyLayerContent(drawable, new LayerModel("Null", moveTo(10, 10), null, null));
        empty.draw(canvas, new Matrix(), 255);
        empty.getBounds(bounds, new Matrix(), false);
        // The empty layer draws nothing, so the count is unchanged, and its bounds stay empty.
        assertEquals(1, canvas.draws);
        assertEquals(new RectF(), bounds);

        // Anchor (5,5), scale 2, rotation 90, position (10,10): (6,5) is one unit right of the anchor.
        TransformConfig config = new TransformConfig(point(5, 5), point(10, 10), new ScaleValue(at(new PointF(2, 2))),
                number(90), null, null, null, null, null);
        // (6, 5) minus the anchor is (1, 0); scaled by 2 it is (2, 0); rotated 90 degrees it is
        // (0, 2); plus the position it is (10, 12).
        float[] p = {6, 5};
        config.createAnimation().getMatrix().mapPoints(p);
        assertArrayEquals(new float[] {10, 12}, p, 0.001f);
    }
}
