package app.compat;

/**
 * Converts a response body; set on the config by the host.
 */
public interface ResponseConverter {
}
