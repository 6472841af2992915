/*
 * Checks Lottie's shape parsers and several small helpers under Robolectric. The first test hands
 * each parser a JsonReader already inside a hand-written object. It then checks the trim values
 * and flags, a static triangle's drawn bounds, and how animated keyframes chain. The second test
 * checks interpolation, clamping, colour blending, glyph hashing, and which LottieLogger messages
 * reach the log tag LOTTIE.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Path;
import android.graphics.RectF;
import android.util.Log;

import com.airbnb.lottie.L;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.model.content.ShapeData;
import com.airbnb.lottie.model.content.ShapePath;
import com.airbnb.lottie.parser.moshi.JsonReader;
import com.airbnb.lottie.value.Keyframe;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.IOException;
import java.util.Collections;
import java.util.List;

import okio.Buffer;

@RunWith(RobolectricTestRunner.class)
public class LottieParsingTest {
    private static JsonReader objectReader(String json) throws IOException {
        JsonReader reader = JsonReader.of(new Buffer().writeUtf8(json));
        reader.beginObject();
        return reader;
    }

    /**
     * Three closed points with every tangent zero, so the path is straight lines through (0,0),
     * (10,0) and (10,10), giving bounds of exactly 0 to 10 on both axes.
     */
    private static final String TRIANGLE = "{\"i\":[[0,0],[0,0],[0,0]],\"o\":[[0,0],[0,0],[0,0]],"
            + "\"v\":[[0,0],[10,0],[10,10]],\"c\":true}";

    @Test
    public void parsersReadTrimPathAndShapePathObjects() throws IOException {
        ShapeTrimPath trim = ShapeTrimPathParser.parse(objectReader("{\"s\":{\"a\":0,\"k\":10},\"e\":{\"a\":0,\"k\":60},"
                + "\"o\":{\"a\":0,\"k\":90},\"nm\":\"Trim\",\"m\":2,\"hd\":true,\"ix\":3}"), new LottieComposition());
        assertEquals("Trim", trim.getName());
        assertEquals(ShapeTrimPath.Mode.INDIVIDUALLY, trim.getMode());
        assertTrue(trim.isHidden());
        assertEquals(10f, trim.getStart().createAnimation().getFloatValue(), 0f);
        assertEquals(60f, trim.getEnd().createAnimation().getFloatValue(), 0f);
        assertEquals(90f, trim.getOffset().createAnimation().getFloatValue(), 0f);

        ShapePath shape = ShapePathParser.parse(objectReader("{\"nm\":\"Path 1\",\"ind\":0,\"ks\":{\"a\":0,"
                + "\"k\":" + TRIANGLE + "},\"hd\":false,\"ty\":\"sh\"}"), new LottieComposition());
        assertEquals("Path 1", shape.getName());
        Path path = new Path();
        MathUtils.applyShapePath(shape.getShapePath().getKeyframes().get(0).startValue, path);
        RectF bounds = new RectF();
        path.computeBounds(bounds, false);
        assertEquals(new RectF(0, 0, 10, 10), bounds);

        // Animated: each keyframe ends at the next one's frame and value.
        List<Keyframe<ShapeData>> keyframes = ShapePathParser.parse(objectReader("{\"ks\":{\"a\":1,\"k\":["
                + "{\"t\":0,\"s\":[" + TRIANGLE + "],\"o\":{\"x\":[0.3],\"y\":[0]},\"i\":{\"x\":[0.7],\"y\":[1]}},"
                + "{\"t\":12,\"s\":[" + TRIANGLE + "]}]}}"), new LottieComposition()).getShapePath().getKeyframes();
        assertEquals(2, keyframes.size());
        assertEquals(12f, keyframes.get(0).endFrame, 0f);
        assertEquals(keyframes.get(1).startValue, keyframes.get(0).endValue);
    }

    @Test
    public void mathColorGlyphAndLoggerHelpers() {
        // A quarter of the way from 0 to 10 is 2.5, expected as 2: the fraction is dropped, not
        // rounded up to 3.
        assertEquals(2, MathUtils.lerpInt(0, 10, 0.25f));
        assertEquals(5f, MathUtils.clampFloat(1f, 5f, 3f), 0f);

        // Halfway from opaque black to opaque white is expected as 0xBC per colour channel, not
        // 0x7F or 0x80, so the blend is not a plain average of channel bytes.
        assertEquals(0xFFBCBCBC, ColorUtils.blendArgb(0.5f, 0xFF000000, 0xFFFFFFFF));
        // hash takes family before style, while the constructor takes style before family; the
        // shape list, size 12 and width 7 never reach hash, so hashCode must ignore them.
        assertEquals(GlyphCharacter.hash('a', "Sans", "Bold"),
                new GlyphCharacter(Collections.emptyList(), 'a', 12, 7, "Bold", "Sans").hashCode());

        LottieLogger logger = new LottieLogger();
        L.DBG = false;
        logger.debug("hidden");
        L.DBG = true;
        logger.debug("shown");
        L.DBG = false;
        // Logged twice, yet the count below expects a single WARN entry, so the repeated warning
        // is dropped.
        logger.warning("once");
        logger.warning("once");
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("LOTTIE");
        assertEquals(2, logs.size());
        assertEquals(Log.DEBUG, logs.get(0).type);
        assertEquals("shown", logs.get(0).msg);
        assertEquals(Log.WARN, logs.get(1).type);
    }
}
