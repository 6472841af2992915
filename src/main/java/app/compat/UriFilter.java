/*
 * Predicate that rejects every input and hands its combinators to PredicateUtils.
 */
package app.compat;

import android.net.Uri;

import androidx.core.util.Predicate;

public final class UriFilter implements Predicate {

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
    public final boolean test(Object obj) {
        // IntentSanitizer.Builder's default: no Uri is allowed.
        Uri uri = (Uri) obj;
        // This is reached only after the cast succeeds: a non-Uri argument throws
        // ClassCastException above, while null passes the cast and gets false.
        return false;
    }
}
