/*
 * A predicate that holds two predicates. Its test hands both of them and the value to
 * PredicateUtils.testCombined. The and, or and negate methods wrap this instance through
 * PredicateUtils, so all combining logic lives there.
 */
package app.compat;

import androidx.core.util.Predicate;

public final class CombinedPredicate implements Predicate {

    /**
     * Set once in the constructor and passed unchanged to testCombined on every test.
     */
    public final Predicate first;
    public final Predicate second;

    public CombinedPredicate(final Predicate first, final Predicate second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public Predicate and(Predicate other) {
        return PredicateUtils.and(this, other);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate other) {
        return PredicateUtils.or(this, other);
    }

    @Override
    public final boolean test(Object value) {
        return PredicateUtils.testCombined(first, second, value);
    }
}
