package app.compat;

/**
 * A trim path: start and end in percent of the path length, offset in degrees.
 */
public class ShapeTrimPath implements ContentModel {
    /**
     * How a trim path acts on several shapes: on all of them as one path, or on each one.
     */
    public enum Mode {
        SIMULTANEOUSLY,
        INDIVIDUALLY;

        public static Mode forId(int id) {
            switch (id) {
                case 1:
                    return SIMULTANEOUSLY;
                case 2:
                    return INDIVIDUALLY;
                default:
                    throw new IllegalArgumentException("Unknown trim path type " + id);
            }
        }
    }

    private final String name;
    private final Mode mode;
    private final FloatValue start;
    private final FloatValue end;
    private final FloatValue offset;
    private final boolean hidden;

    public ShapeTrimPath(String name, Mode mode, FloatValue start, FloatValue end, FloatValue offset, boolean hidden) {
        this.name = name;
        this.mode = mode;
        this.start = start;
        this.end = end;
        this.offset = offset;
        this.hidden = hidden;
    }

    public String getName() {
        return name;
    }

    public Mode getMode() {
        return mode;
    }

    public FloatValue getStart() {
        return start;
    }

    public FloatValue getEnd() {
        return end;
    }

    public FloatValue getOffset() {
        return offset;
    }

    public boolean isHidden() {
        return hidden;
    }

    @Override
    public Content toContent(com.airbnb.lottie.LottieDrawable drawable, BaseLayer layer) {
        return new TrimPathContent(layer, this);
    }
}
