/*
 * Declares an empty final class that has no members or behavior.
 */
package app.compat;

public final class PlaceholderFiftyOne {
}
