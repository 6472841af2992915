package app.compat;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

/** The bodies of ExtractorsFactory.EMPTY and of the interface's default URI overload. */
public final class ExtractorsFactoryDefaults {

    /** No extractors. */
    public static Extractor[] createExtractors() {
        return ExtractorsFactory.EMPTY.createExtractors();
    }

    /** The URI and response headers do not matter: the factory's own no-argument overload. */
    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map responseHeaders) {
        return factory.createExtractors();
    }
}
