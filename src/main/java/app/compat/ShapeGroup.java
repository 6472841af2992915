/*
 * Holds a group's name, hidden flag and its shape items in order; the list is stored as given,
 * without a copy, so later changes by the caller show through getItems.
 */
package app.compat;

import java.util.List;

/**
 * A named list of shape items, drawn together.
 */
public class ShapeGroup {
    private final String name;
    private final List<ContentModel> items;
    private final boolean hidden;

    public ShapeGroup(String name, List<ContentModel> items, boolean hidden) {
        this.name = name;
        this.items = items;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public List<ContentModel> getItems() {
        return items;
    }

    public boolean isHidden() {
        return hidden;
    }
}
