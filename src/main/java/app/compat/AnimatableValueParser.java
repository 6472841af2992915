/*
 * Turns Lottie JSON animated properties into keyframe lists. Floats go through Lottie's own parser
 * and are wrapped in FloatValue. Shapes are read here: the "k" member holds either one static
 * shape or an array of keyframe objects. parseShapeKeyframe reads each keyframe and takes its
 * easing from parseEasingPoint. Once all are read, neighbouring keyframes are linked so each one
 * ends where the next begins.
 */
package app.compat;

import android.graphics.PointF;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import androidx.core.view.animation.PathInterpolatorCompat;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.animatable.AnimatableShapeValue;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.parser.ShapeDataParser;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.utils.Utils;
import com.airbnb.lottie.value.Keyframe;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads animated values: an object whose "k" is either a static value or a list of keyframes.
 */
public class AnimatableValueParser {
    /**
     * selectName returns 0 for "k" and -1 for any other name.
     */
    private static final JsonReader.Options VALUE_NAMES = JsonReader.Options.of("k");
    /**
     * The order fixes the switch cases in parseShapeKeyframe: 0 "t", 1 "s", 2 "e", 3 "o", 4 "i", 5
     * "h".
     */
    private static final JsonReader.Options KEYFRAME_NAMES = JsonReader.Options.of("t", "s", "e", "o", "i", "h");
    private static final JsonReader.Options POINT_NAMES = JsonReader.Options.of("x", "y");

    /** Read by Lottie's own parser; isDp scales the values by the display density. */
    static FloatValue parseFloat(JsonReader reader, LottieComposition composition, boolean isDp)
            throws IOException {
        return new FloatValue(
                com.airbnb.lottie.parser.AnimatableValueParser.parseFloat(reader, composition, isDp).getKeyframes());
    }

    /** A shape, or shape keyframes; points are scaled by the display density. */
    static AnimatableShapeValue parseShapeData(JsonReader reader, LottieComposition composition) throws IOException {
        // The density scale is computed once and applied to every shape point read below.
        float scale = Utils.dpScale();
        List<Keyframe<ShapeData>> keyframes = new ArrayList<>();
        reader.beginObject();
        while (reader.hasNext()) {
            // Members other than "k" are skipped whole, so only "k" adds keyframes.
            if (reader.selectName(VALUE_NAMES) != 0) {
                reader.skipValue();
            } else if (reader.peek() == JsonReader.Token.BEGIN_ARRAY) {
                reader.beginArray();
                while (reader.hasNext()) {
                    keyframes.add(parseShapeKeyframe(reader, composition, scale));
                }
                reader.endArray();
            } else {
                // A non-array "k" is one shape, wrapped in a single-value keyframe that does not
                // change over time.
                keyframes.add(new Keyframe<>(ShapeDataParser.INSTANCE.parse(reader, scale)));
            }
        }
        reader.endObject();
        // Each keyframe ends where the next starts, at the next one's value unless it gave its own.
        for (int i = 0; i < keyframes.size() - 1; i++) {
            Keyframe<ShapeData> keyframe = keyframes.get(i);
            // Example: keyframes with "t" 0 and "t" 30 give the first an endFrame of 30. If the
            // first had no "e", it also ends at the second's "s" shape.
            keyframe.endFrame = keyframes.get(i + 1).startFrame;
            if (keyframe.endValue == null) {
                keyframe.endValue = keyframes.get(i + 1).startValue;
            }
        }
        // A last keyframe with only a time just marks where the one before ends.
        if (keyframes.size() > 1 && keyframes.get(keyframes.size() - 1).startValue == null) {
            keyframes.remove(keyframes.size() - 1);
        }
        return new AnimatableShapeValue(keyframes);
    }

    /** {"t": frame, "s": shape, "e": shape, "o"/"i": out/in easing points, "h": 1 to hold}. */
    private static Keyframe<ShapeData> parseShapeKeyframe(JsonReader reader, LottieComposition composition, float scale)
            throws IOException {
        // Defaults: a keyframe without "t" starts at frame 0, and one without "s" or "e" keeps a
        // null shape there.
        float startFrame = 0;
        ShapeData startValue = null;
        ShapeData endValue = null;
        PointF out = null;
        PointF in = null;
        boolean hold = false;
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(KEYFRAME_NAMES)) {
                case 0:
                    startFrame = (float) reader.nextDouble();
                    break;
                case 1:
                    startValue = ShapeDataParser.INSTANCE.parse(reader, scale);
                    break;
                case 2:
                    endValue = ShapeDataParser.INSTANCE.parse(reader, scale);
                    break;
                case 3:
                    out = parseEasingPoint(reader);
                    break;
                case 4:
                    in = parseEasingPoint(reader);
                    break;
                case 5:
                    // Only the integer 1 means hold; any other number leaves the keyframe
                    // interpolating.
                    hold = reader.nextInt() == 1;
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        // Uses linear timing when holding or when either easing point is absent. Otherwise it uses
        // a cubic Bezier with out and in as control points, e.g. o {x 0.33, y 0} and i {x 0.67, y
        // 1} give create(0.33, 0, 0.67, 1).
        Interpolator interpolator = hold || out == null || in == null
                ? new LinearInterpolator() : PathInterpolatorCompat.create(out.x, out.y, in.x, in.y);
        // A hold keyframe ends at its own start shape, so the shape stays until the next keyframe.
        // The end frame is null here and is filled in by the linking loop in parseShapeData.
        return new Keyframe<>(composition, startValue, hold ? startValue : endValue, interpolator, startFrame, null);
    }

    /** {"x": n or [n, ...], "y": ...}. */
    private static PointF parseEasingPoint(JsonReader reader) throws IOException {
        // A missing "x" or "y" leaves that coordinate at 0.
        PointF point = new PointF();
        reader.beginObject();
        while (reader.hasNext()) {
            switch (reader.selectName(POINT_NAMES)) {
                case 0:
                    point.x = firstNumber(reader);
                    break;
                case 1:
                    point.y = firstNumber(reader);
                    break;
                default:
                    reader.skipValue();
            }
        }
        reader.endObject();
        return point;
    }

    /**
     * Accepts a bare number or an array and keeps only the array's first element, skipping the
     * rest: [0.5, 0.8] gives 0.5.
     */
    private static float firstNumber(JsonReader reader) throws IOException {
        if (reader.peek() != JsonReader.Token.BEGIN_ARRAY) {
            return (float) reader.nextDouble();
        }
        reader.beginArray();
        float value = (float) reader.nextDouble();
        while (reader.hasNext()) {
            reader.skipValue();
        }
        reader.endArray();
        return value;
    }
}
