package app.compat;

import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.RectF;

import java.util.ArrayList;
import java.util.List;

/**
 * The contents of a shape group, wired to their siblings, drawn and measured together.
 */
public class GroupContent implements DrawableContent {
    private final String name;
    private final boolean hidden;
    private final List<Content> contents = new ArrayList<>();
    private final RectF rect = new RectF();

    public GroupContent(com.airbnb.lottie.LottieDrawable lottieDrawable, BaseLayer layer, ShapeGroup group) {
        name = group.getName();
        hidden = group.isHidden();
        for (ContentModel item : group.getItems()) {
            Content content = item.toContent(lottieDrawable, layer);
            if (content != null) {
                contents.add(content);
            }
        }
    }

    /**
     * Items listed later come before: each content gets the later items (and the group's own
     * before list) as before, and the earlier items as after.
     */
    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {
        List<Content> myContentsBefore = new ArrayList<>(contentsBefore);
        for (int i = contents.size() - 1; i >= 0; i--) {
            Content content = contents.get(i);
            content.setContents(myContentsBefore, contents.subList(0, i));
            myContentsBefore.add(content);
        }
    }

    /** The group adds no key of its own: the key path goes on to its contents. */
    public void resolveKeyPath(KeyPath keyPath, int depth, List<KeyPath> accumulator, KeyPath currentPartialKeyPath) {
        for (Content content : contents) {
            if (content instanceof ValueCallbackRegistry) {
                ((ValueCallbackRegistry) content).resolveKeyPath(keyPath, depth, accumulator, currentPartialKeyPath);
            }
        }
    }

    @Override
    public void draw(Canvas canvas, Matrix parentMatrix, int parentAlpha) {
        if (hidden) {
            return;
        }
        for (int i = contents.size() - 1; i >= 0; i--) {
            if (contents.get(i) instanceof DrawableContent) {
                ((DrawableContent) contents.get(i)).draw(canvas, parentMatrix, parentAlpha);
            }
        }
    }

    /** The union of the drawn contents' bounds; empty when none draws. */
    @Override
    public void getBounds(RectF outBounds, Matrix parentMatrix, boolean applyParents) {
        outBounds.setEmpty();
        for (Content content : contents) {
            if (content instanceof DrawableContent) {
                ((DrawableContent) content).getBounds(rect, parentMatrix, applyParents);
                if (outBounds.isEmpty()) {
                    outBounds.set(rect);
                } else {
                    outBounds.union(rect);
                }
            }
        }
    }

    @Override
    public String getName() {
        return name;
    }
}
