package app.compat;

import java.util.List;

/**
 * One part of a layer's shape list. setContents tells it which parts come before and after it.
 */
public interface Content {
    void setContents(List<Content> contentsBefore, List<Content> contentsAfter);

    String getName();
}
