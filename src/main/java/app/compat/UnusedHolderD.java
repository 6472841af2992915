/*
 * Declares an empty final class with no fields, methods or behavior.
 */
package app.compat;

public final class UnusedHolderD {}
