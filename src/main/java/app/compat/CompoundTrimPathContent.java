/*
 * Collects trim-path contents and applies them to a Path through PathUtils.applyTrimPath, walking
 * from the last added to the first.
 */
package app.compat;

import android.graphics.Path;

import java.util.ArrayList;
import java.util.List;

public class CompoundTrimPathContent {
    private List<TrimPathContent> contents = new ArrayList<>();

    void addContent(TrimPathContent content) {
        contents.add(content);
    }

    public void apply(Path path) {
        for (int i = contents.size() - 1; i >= 0; i--) {
            PathUtils.applyTrimPath(path, contents.get(i));
        }
    }
}
