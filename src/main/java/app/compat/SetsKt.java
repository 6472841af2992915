package app.compat;

import java.util.Set;

/**
 * Static forwarding to EmptySets and SetOperations, using raw Set types.
 */
public final class SetsKt extends SetOperations {

    public static Set emptySet() {
        return EmptySets.emptySet();
    }

    public static Set plus(Set set, Iterable iterable) {
        return SetOperations.plus(set, iterable);
    }
}
