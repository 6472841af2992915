package app.compat;

/** Base of {@link MapUtils}; its helpers live in MapHelpers and MapBuilders. */
public class MapUtilsBase {
}
