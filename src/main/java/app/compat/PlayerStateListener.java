package app.compat;

/**
 * Adds no members of its own; it only joins the two parent interfaces.
 */
public interface PlayerStateListener extends ValueCallbackRegistry, Content {
}
