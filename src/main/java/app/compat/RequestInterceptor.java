package app.compat;

/**
 * Intercepts requests; set on the config by the host.
 */
public interface RequestInterceptor {
}
