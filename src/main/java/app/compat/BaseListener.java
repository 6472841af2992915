package app.compat;

/**
 * A content that takes part in key-path lookup.
 */
public interface BaseListener extends Content {
}
