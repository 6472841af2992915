package app.compat;

/** marker final class */
public final class MarkerL0 {
}
