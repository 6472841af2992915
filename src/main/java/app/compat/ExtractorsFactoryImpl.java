/*
 * An extractor factory whose two creation methods both defer to ExtractorsFactoryDefaults. The URI
 * variant also passes this factory, the URI and the response headers.
 */
package app.compat;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;

import java.util.Map;

public final class ExtractorsFactoryImpl implements ExtractorsFactory {

    @Override
    public final Extractor[] createExtractors() {
        return ExtractorsFactoryDefaults.createExtractors();
    }

    @Override
    public Extractor[] createExtractors(Uri uri, Map responseHeaders) {
        return ExtractorsFactoryDefaults.createExtractors(this, uri, responseHeaders);
    }
}
