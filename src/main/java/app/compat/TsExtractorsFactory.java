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
    // The no-argument overload returns the array from TsExtractor.FACTORY: one new TsExtractor.
    return TsExtractor.FACTORY.createExtractors();
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // Delegates the Uri and map overload to ExtractorsFactoryDefaults, passing this factory.
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
