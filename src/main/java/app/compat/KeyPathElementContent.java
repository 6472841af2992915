/*
 * An interface joining ValueCallbackRegistry and Content, with no members of its own.
 */
package app.compat;

public interface KeyPathElementContent extends ValueCallbackRegistry, Content {
}
