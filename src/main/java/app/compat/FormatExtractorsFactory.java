package app.compat;

import android.net.Uri;

import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.text.SubtitleDecoderFactory;
import com.google.android.exoplayer2.text.SubtitleExtractor;

import java.util.Map;

/** A factory to create an extractor for the given {@link Format}. */
public final class FormatExtractorsFactory implements ExtractorsFactory {

  /**
   * Kept public and final so the supplied Format cannot be replaced after construction.
   */
  public final Format format;

  public FormatExtractorsFactory(Format format) {
    this.format = format;
  }

  @Override
  public final Extractor[] createExtractors() {
    // The no-argument overload builds extractors only from the stored format.
    SubtitleDecoderFactory decoders = SubtitleDecoderFactory.DEFAULT;
    return new Extractor[] {
      decoders.supportsFormat(format)
          ? new SubtitleExtractor(decoders.createDecoder(format), format)
          : new UnknownSubtitlesExtractor(format)
    };
  }

  @Override
  public Extractor[] createExtractors(Uri uri, Map map) {
    // The Uri and map overload delegates to ExtractorsFactoryDefaults and passes this factory along.
    return ExtractorsFactoryDefaults.createExtractors(this, uri, map);
  }
}
