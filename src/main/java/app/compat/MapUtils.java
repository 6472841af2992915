package app.compat;

import java.util.HashMap;
import java.util.Map;

/**
 * sizeHint and toMap go to MapHelpers, and every builder goes to MapBuilders. Rules for empty
 * input and duplicate keys live there.
 */
public final class MapUtils extends MapUtilsBase {

    public static int sizeHint(int size) {
        return MapHelpers.sizeHint(size);
    }

    public static Map toMap(KeyValuePair pair) {
        return MapHelpers.toMap(pair);
    }

    public static Map emptyMap() {
        return MapBuilders.emptyMap();
    }

    public static HashMap hashMapOf(KeyValuePair... pairs) {
        return MapBuilders.hashMapOf(pairs);
    }

    public static Map mapOf(KeyValuePair... pairs) {
        return MapBuilders.mapOf(pairs);
    }

    public static Map linkedMapOf(KeyValuePair... pairs) {
        return MapBuilders.linkedMapOf(pairs);
    }

    public static Map toMapFromIterable(Iterable iterable) {
        return MapBuilders.toMapFromIterable(iterable);
    }

    public static Map copyMap(Map map) {
        return MapBuilders.copyMap(map);
    }
}
