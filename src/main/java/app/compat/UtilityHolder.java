/*
 * Declares an empty final class with no members or behaviour.
 */
package app.compat;

public final class UtilityHolder {
}
