package app.compat;

import java.util.Collections;
import java.util.Map;

import kotlin.collections.MapsKt;

public final class MapHelpers {

    /** The initial capacity of a hash map expected to hold size entries (served MapsKt.mapCapacity). */
    public static int sizeHint(int size) {
        return MapsKt.mapCapacity(size);
    }

    /** A read-only map holding the one pair. */
    public static Map toMap(KeyValuePair pair) {
        return Collections.singletonMap(pair.first, pair.second);
    }
}
