/*
 * Checks that each extractors factory gives the same extractors whether asked with or without a
 * URI and response headers. It also checks which extractor types each factory supplies, including
 * the fallback for a subtitle MIME type it does not recognise.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.text.SubtitleExtractor;
import com.google.android.exoplayer2.util.MimeTypes;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * Robolectric supplies a working Uri.parse for the URI overload.
 */
@RunWith(RobolectricTestRunner.class)
public class ExtractorsFactoriesTest {
    /**
     * Compares the two createExtractors overloads by length and by class at each index, then
     * returns the plain result for further checks.
     */
    private static Extractor[] both(ExtractorsFactory factory) {
        Extractor[] plain = factory.createExtractors();
        Extractor[] forUri = factory.createExtractors(Uri.parse("https://example.com/a.ts"), Collections.emptyMap());
        assertEquals(plain.length, forUri.length);
        for (int i = 0; i < plain.length; i++) {
            assertEquals(plain[i].getClass(), forUri[i].getClass());
        }
        return plain;
    }

    @Test
    public void factoriesGiveTheirExtractors() {
        assertEquals(0, both(new ExtractorsFactoryImpl()).length);
        Extractor[] ts = both(new TsExtractorsFactory());
        assertEquals(1, ts.length);
        assertTrue(ts[0] instanceof TsExtractor);
        Format vtt = new Format.Builder().setSampleMimeType(MimeTypes.TEXT_VTT).build();
        Extractor[] subtitles = both(new FormatExtractorsFactory(vtt));
        assertEquals(1, subtitles.length);
        assertTrue(subtitles[0] instanceof SubtitleExtractor);
        // An unrecognised sample MIME type still yields an extractor, of the
        // UnknownSubtitlesExtractor type.
        Format unknown = new Format.Builder().setSampleMimeType("text/x-custom").build();
        assertTrue(both(new FormatExtractorsFactory(unknown))[0] instanceof UnknownSubtitlesExtractor);
    }
}
