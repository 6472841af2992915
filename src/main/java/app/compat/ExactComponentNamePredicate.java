/*
 * A predicate that matches a value only when it equals one fixed ComponentName. The and, or and
 * negate methods build combinations through PredicateUtils.
 */
package app.compat;

import android.content.ComponentName;

import androidx.core.util.Predicate;

public final class ExactComponentNamePredicate implements Predicate {
    public final ComponentName component;

    public ExactComponentNamePredicate(ComponentName componentName) {
        component = componentName;
    }

    @Override
    public Predicate and(Predicate predicate) {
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
        // The cast throws ClassCastException for any value that is not a ComponentName, so callers
        // must pass only component names.
        return component.equals((ComponentName) value);
    }
}
