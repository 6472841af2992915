package app.compat;

import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {

    @Override
    public Predicate and(Predicate predicate) {
        // All three combinators delegate to PredicateUtils, passing this predicate.
        return PredicateUtils.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateUtils.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateUtils.or(this, predicate);
    }

    @Override
    public final boolean test(Object value) {
        // A non-String value throws ClassCastException.
        // IntentSanitizer.Builder's default: no String is allowed.
        String str = (String) value;
        return false;
    }
}
