package app.compat;

import androidx.core.content.IntentSanitizer;
import androidx.core.util.Predicate;

public final class SanitizerPredicate implements Predicate {

    @Override
    public Predicate and(Predicate predicate) {
        // All three combinators delegate to PredicateCompat, passing this predicate.
        return PredicateCompat.and(this, predicate);
    }

    @Override
    public Predicate negate() {
        return PredicateCompat.negate(this);
    }

    @Override
    public Predicate or(Predicate predicate) {
        return PredicateCompat.or(this, predicate);
    }

    @Override
    public final boolean test(Object value) {
        // A non-String value throws ClassCastException.
        return IntentSanitizer.Builder.e((String) value);
    }
}
