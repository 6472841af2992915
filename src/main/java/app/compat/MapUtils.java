package app.compat;

import java.util.HashMap;
import java.util.Map;

import kotlin.Pair;
import kotlin.collections.MapsKt;

/**
 * sizeHint and toMap go to MapsKt.mapCapacity and MapsKt.mapOf, and every builder goes to
 * MapsKt. Rules for empty input and duplicate keys live there.
 */
public final class MapUtils {

    public static int sizeHint(int size) {
        return MapsKt.mapCapacity(size);
    }

    public static Map toMap(Pair pair) {
        return MapsKt.mapOf(pair);
    }

    public static Map emptyMap() {
        return MapsKt.emptyMap();
    }

    public static HashMap hashMapOf(Pair... pairs) {
        return MapsKt.hashMapOf(pairs);
    }

    public static Map mapOf(Pair... pairs) {
        return MapsKt.mapOf(pairs);
    }

    public static Map linkedMapOf(Pair... pairs) {
        return MapsKt.linkedMapOf(pairs);
    }

    public static Map toMapFromIterable(Iterable iterable) {
        return MapsKt.toMap(iterable);
    }

    public static Map copyMap(Map map) {
        return MapsKt.toMutableMap(map);
    }
}
