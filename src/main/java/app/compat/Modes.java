package app.compat;

/**
 * How a trim path acts on several shapes: on all of them as one path, or on each one.
 */
public interface Modes {
    enum Mode {
        SIMULTANEOUSLY,
        INDIVIDUALLY
    }
}
