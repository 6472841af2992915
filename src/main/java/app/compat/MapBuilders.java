package app.compat;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

import kotlin.collections.MapsKt;

/**
 * Maps built from KeyValuePairs as Kotlin builds them from pairs: in order, a later pair with the
 * same key replacing the earlier value; no pairs give the shared empty map.
 */
public final class MapBuilders {

    public static Map emptyMap() {
        return MapsKt.emptyMap();
    }

    public static HashMap hashMapOf(KeyValuePair... pairs) {
        return put(new HashMap(MapHelpers.sizeHint(pairs.length)), pairs);
    }

    public static Map mapOf(KeyValuePair... pairs) {
        return pairs.length == 0 ? emptyMap() : linkedMapOf(pairs);
    }

    public static Map linkedMapOf(KeyValuePair... pairs) {
        return put(new LinkedHashMap(MapHelpers.sizeHint(pairs.length)), pairs);
    }

    /** An iterable of KeyValuePairs: none gives the empty map, one a single-entry map. */
    public static Map toMapFromIterable(Iterable iterable) {
        Map map = new LinkedHashMap();
        for (Object pair : iterable) {
            map.put(((KeyValuePair) pair).first, ((KeyValuePair) pair).second);
        }
        return map.size() > 1 ? map : MapsKt.toMap(map);
    }

    /** A new mutable map with the same entries in the same order. */
    public static Map copyMap(Map map) {
        return MapsKt.toMutableMap(map);
    }

    private static <M extends Map> M put(M map, KeyValuePair[] pairs) {
        for (KeyValuePair pair : pairs) {
            map.put(pair.first, pair.second);
        }
        return map;
    }
}
