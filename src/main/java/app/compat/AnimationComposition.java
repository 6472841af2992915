package app.compat;

/**
 * The composition as the shape-path parser names it.
 */
public class AnimationComposition extends Composition {
}
