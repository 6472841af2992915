/*
 * Lets ExoPlayer accept a subtitle stream no served decoder reads: sniff claims any input, init
 * declares a single text track tagged as unknown text, and read discards the bytes until the input
 * ends, so no samples are written.
 */
package app.compat;

import com.google.android.exoplayer2.C;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorInput;
import com.google.android.exoplayer2.extractor.ExtractorOutput;
import com.google.android.exoplayer2.extractor.PositionHolder;
import com.google.android.exoplayer2.extractor.SeekMap;
import com.google.android.exoplayer2.extractor.TrackOutput;
import com.google.android.exoplayer2.util.MimeTypes;

import java.io.IOException;

/**
 * For a subtitle format no served decoder reads: declares one text track of unknown type (its
 * codecs being the format's MIME type) and skips all input.
 */
final class UnknownSubtitlesExtractor implements Extractor {
    private final Format format;

    UnknownSubtitlesExtractor(Format format) {
        this.format = format;
    }

    @Override
    public boolean sniff(ExtractorInput input) {
        return true;
    }

    @Override
    public void init(ExtractorOutput output) {
        // Track id 0 is the only track; endTracks declares that no more follow, and the unseekable
        // map with an unset duration leaves seek nothing to do.
        TrackOutput track = output.track(0, C.TRACK_TYPE_TEXT);
        output.seekMap(new SeekMap.Unseekable(C.TIME_UNSET));
        output.endTracks();
        track.format(format.buildUpon().setSampleMimeType(MimeTypes.TEXT_UNKNOWN).setCodecs(format.sampleMimeType).build());
    }

    @Override
    public int read(ExtractorInput input, PositionHolder seekPosition) throws IOException {
        // skip may move fewer bytes than asked; RESULT_CONTINUE makes the player call read again
        // until skip reports the end of input.
        return input.skip(Integer.MAX_VALUE) == C.RESULT_END_OF_INPUT ? RESULT_END_OF_INPUT : RESULT_CONTINUE;
    }

    @Override
    public void seek(long position, long timeUs) {
    }

    @Override
    public void release() {
    }
}
