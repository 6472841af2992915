package app.compat;

/** marker final class */
public final class MarkerY01 {
}
