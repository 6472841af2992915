package app.compat;

/** marker final class */
public final class MarkerB {
}
