/*
 * A predicate over ComponentName values that rejects every input. Its and, or and negate methods
 * are built through PredicateUtils.
 */
package app.compat;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ComponentNamePredicate implements Predicate {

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
        // IntentSanitizer.Builder's default: no component is allowed.
        ComponentName componentName = (ComponentName) value;
        // The cast above still runs, so a non-null value that is not a ComponentName throws
        // ClassCastException instead of returning false.
        return false;
    }
}
