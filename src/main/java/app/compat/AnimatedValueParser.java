package app.compat;

/**
 * The value parser as the trim-path parser names it.
 */
public class AnimatedValueParser extends AnimatableValueParser {
}
