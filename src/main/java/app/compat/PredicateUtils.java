package app.compat;

import androidx.core.util.Predicate;

/** and, or and negate of androidx Predicates, as the interface's default methods make them. */
public final class PredicateUtils {

    public static Predicate and(Predicate first, Predicate second) {
        return new CombinedPredicate(first, second);
    }

    public static Predicate negate(final Predicate predicate) {
        return new Predicate() {
            @Override
            public boolean test(Object value) {
                return !predicate.test(value);
            }
        };
    }

    public static Predicate or(final Predicate first, final Predicate second) {
        return new Predicate() {
            @Override
            public boolean test(Object value) {
                return first.test(value) || second.test(value);
            }
        };
    }

    /** The test of a {@link CombinedPredicate}: both must hold (the second is not asked if the first fails). */
    public static boolean testCombined(Predicate first, Predicate second, Object value) {
        return first.test(value) && second.test(value);
    }
}
