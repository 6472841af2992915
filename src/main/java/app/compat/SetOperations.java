package app.compat;

import java.util.Set;

/** Base of {@link SetsKt}. */
public class SetOperations {

    /** A new set: the set's elements, then those of the iterable it lacks, in order. */
    public static Set plus(Set set, Iterable iterable) {
        return kotlin.collections.SetsKt.plus(set, iterable);
    }
}
