package app.compat;

import java.util.ArrayList;
import java.util.List;

/**
 * Wraps three trim animations from a ShapeTrimPath and relays their changes to its own listeners.
 */
public class TrimPathContent implements Content, KeyframeAnimation.AnimationListener {
    private final String name;
    private final boolean hidden;
    private final ShapeTrimPath.Mode mode;

    private final KeyframeAnimation<?, Float> firstAnimation;
    private final KeyframeAnimation<?, Float> secondAnimation;
    private final KeyframeAnimation<?, Float> thirdAnimation;

    private final List<KeyframeAnimation.AnimationListener> listeners = new ArrayList<>();

    public TrimPathContent(BaseLayer layer, ShapeTrimPath shapeTrim) {
        name = shapeTrim.getName();
        hidden = shapeTrim.isHidden();
        mode = shapeTrim.getMode();

        // Each of the three values gets its own animation, created once per instance.
        firstAnimation = shapeTrim.getFirstValue().createAnimation();
        secondAnimation = shapeTrim.getSecondValue().createAnimation();
        thirdAnimation = shapeTrim.getThirdValue().createAnimation();

        // The layer receives all three animations so they advance with it.
        layer.addAnimation(firstAnimation);

        layer.addAnimation(secondAnimation);

        layer.addAnimation(thirdAnimation);

        // A change in any one of the three animations notifies every listener added via
        // addListener.
        firstAnimation.addUpdateListener(this);

        secondAnimation.addUpdateListener(this);

        thirdAnimation.addUpdateListener(this);
    }


    @Override
    public void onValueChanged() {
        // Index loop; listeners are notified in the order they were added.
        for (int i = 0; i < listeners.size(); i++) {
            listeners.get(i).onValueChanged();
        }
    }

    void addListener(KeyframeAnimation.AnimationListener shapeContent) {
        listeners.add(shapeContent);
    }

    public KeyframeAnimation<?, Float> getSecondAnimation() {
        return secondAnimation;
    }

    public KeyframeAnimation<?, Float> getThirdAnimation() {
        return thirdAnimation;
    }

    public KeyframeAnimation<?, Float> getFirstAnimation() {
        return firstAnimation;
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
    public void setContents(List<Content> content, List<Content> contentsAfter) {

    }
}
