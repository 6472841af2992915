package app.compat;

import com.google.android.exoplayer2.source.chunk.Chunk;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;

import java.util.List;

/**
 * The callbacks relating to the selected media.
 *
 */
public final class SelectionCallbacks {

  /** No-op. */
  public static void enableSelection(ExoTrackSelection track) {}

  /** No-op. */
  public static void setSelectionActive(ExoTrackSelection track, boolean isSelectionActive) {}

  /** No-op. */
  public static void disableSelection(ExoTrackSelection track) {}

  /**
   * Never asks for the loading {@link Chunk} to be canceled.
   *
   * @return always {@code false}.
   */
  public static boolean shouldCancelChunkLoad(
      ExoTrackSelection track,
      long playbackPositionUs,
      Chunk loadingChunk,
      List queue) {
    // Returning false means queued chunk loads keep running; the selection hooks above do nothing.
    return false;
  }
}
