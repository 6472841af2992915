/*
 * An immutable shape item describing a rounded rectangle: it only stores the parsed values, and
 * toContent turns it into a RoundedRectContent that draws it for the given drawable and layer.
 */
package app.compat;

/**
 * A rectangle: centre position, size and corner radius, all animated.
 */
public class RoundedRectData implements ContentModel {
    private final String name;
    private final PointValue position;
    private final PointValue size;
    private final FloatValue cornerRadius;
    private final boolean hidden;

    public RoundedRectData(String name, PointValue position, PointValue size, FloatValue cornerRadius, boolean hidden) {
        this.name = name;
        this.position = position;
        this.size = size;
        this.cornerRadius = cornerRadius;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public PointValue getPosition() {
        return position;
    }

    public PointValue getSize() {
        return size;
    }

    public FloatValue getCornerRadius() {
        return cornerRadius;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content toContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer layer) {
        // Each call builds a new content object, so every caller gets its own instance, all
        // reading this same stored data.
        return new RoundedRectContent(drawable, layer, this);
    }
}
