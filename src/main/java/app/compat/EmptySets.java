package app.compat;

import java.util.Set;

public final class EmptySets {

    /** The served kotlin empty set (read-only, shared). */
    public static Set emptySet() {
        return kotlin.collections.SetsKt.emptySet();
    }
}
