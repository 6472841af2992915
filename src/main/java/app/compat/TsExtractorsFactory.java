package app.compat;

import android.net.Uri;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;

import java.util.Map;

/** A factory to create {@link TsExtractor}s. */
public final class TsExtractorsFactory implements ExtractorsFactory {

  @Override
  public final Extractor[] createExtractors() {
    // The no-argument overload returns the array from TsExtractor.a().
    return TsExtractor.a();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // Delegates the Uri and map overload to ExtractorsFactoryCompat, passing this factory.
    return ExtractorsFactoryCompat.createExtractors(this, uri, map);
  }
}
