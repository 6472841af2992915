/*
 * Debug and warning logging, each with an optional throwable cause.
 */
package app.compat;

public interface LogDelegate {
    void debug(String message);

    void debug(String message, Throwable cause);

    void warning(String message);

    void warning(String message, Throwable cause);
}
