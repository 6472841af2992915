package app.compat;

import android.graphics.Path;

/**
 * A content that supplies a path for the fills and strokes beside it.
 */
public interface PathContent extends Content {
    Path getPath();
}
