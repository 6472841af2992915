package app.compat;

import java.util.Set;

/**
 * Static forwarding to kotlin.collections.SetsKt, using raw Set types.
 */
public final class SetsKt {

    public static Set emptySet() {
        return kotlin.collections.SetsKt.emptySet();
    }

    public static Set plus(Set set, Iterable iterable) {
        return kotlin.collections.SetsKt.plus(set, iterable);
    }
}
