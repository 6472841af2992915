/*
 * Turns a ShapeTrimPath model into three float animations for start, end and offset, registers
 * them with the owning layer and listens to all three. When any of them changes, onValueChanged
 * relays the change to every listener added through addListener. The name, hidden flag and mode
 * are copied once from the model.
 */
package app.compat;

import java.util.ArrayList;
import java.util.List;

public class TrimPathContent implements Content, BaseKeyframeAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final ShapeTrimPath.Mode mode;

    private final BaseKeyframeAnimation<?, Float> startAnimation;
    private final BaseKeyframeAnimation<?, Float> endAnimation;
    private final BaseKeyframeAnimation<?, Float> offsetAnimation;

    private final List<BaseKeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath shapeTrim) {
        name = shapeTrim.getName();
        hidden = shapeTrim.isHidden();
        mode = shapeTrim.getMode();

        startAnimation = shapeTrim.getStart().createAnimation();
        endAnimation = shapeTrim.getEnd().createAnimation();
        offsetAnimation = shapeTrim.getOffset().createAnimation();

        // The animations are registered with the layer first and this object subscribes to them
        // afterwards, so each change in their values reaches onValueChanged.
        layer.addAnimation(startAnimation);

        layer.addAnimation(endAnimation);

        layer.addAnimation(offsetAnimation);

        startAnimation.addUpdateListener(this);

        endAnimation.addUpdateListener(this);

        offsetAnimation.addUpdateListener(this);
    }


    @Override
    public void onValueChanged() {
        // An index loop over the list, so listeners are called in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    void addListener(BaseKeyframeAnimation.AnimationListener listener) {
        listeners.add(listener);
    }

    public BaseKeyframeAnimation<?, Float> getEnd() {
        return endAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getOffset() {
        return offsetAnimation;
    }

    public BaseKeyframeAnimation<?, Float> getStart() {
        return startAnimation;
    }


    ShapeTrimPath.Mode getMode() {
        return mode;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public String getName() {
        return name;
    }


    @Override
    public void setContents(List<Content> contentsBefore, List<Content> contentsAfter) {

    }
}
