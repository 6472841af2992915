/*
 * Declares an empty final class with no fields or methods.
 */
package app.compat;

public final class PlaceholderDq {
}
