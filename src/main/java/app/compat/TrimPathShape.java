package app.compat;

/**
 * The trim path as the parser builds it, with the mode given by its JSON id.
 */
public class TrimPathShape extends ShapeTrimPath {
    public enum Type {
        SIMULTANEOUSLY,
        INDIVIDUALLY;

        public static Type forId(int id) {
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

    public TrimPathShape(String name, Type type, FloatValue start, FloatValue end,
            FloatValue offset, boolean hidden) {
        super(name, type == null ? null : Mode.valueOf(type.name()), start, end, offset, hidden);
    }
}
