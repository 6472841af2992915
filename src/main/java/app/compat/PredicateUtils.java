package app.compat;

import androidx.core.util.Predicate;

/** and, or and negate of androidx Predicates, as the interface's default methods make them. */
public final class PredicateUtils {

    public static Predicate and(Predicate first, Predicate second) {
        return new CombinedPredicate(first, second);
    }

    public static Predicate negate(Predicate predicate) {
        return value -> !predicate.test(value);
    }

    public static Predicate or(Predicate first, Predicate second) {
        return value -> first.test(value) || second.test(value);
    }

    /** The test of a {@link CombinedPredicate}: both must hold (the second is not asked if the first fails). */
    public static boolean testCombined(Predicate first, Predicate second, Object value) {
        return first.test(value) && second.test(value);
    }
}
