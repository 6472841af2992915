/*
 * Checks the component, sanitizer and URI predicates on their own, then combined through androidx
 * Predicate's and, or and negate, and through CombinedPredicate.
 */
package app.compat;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.ComponentName;
import android.net.Uri;

import androidx.core.util.Predicate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PredicatesTest {
    @Test
    public void predicatesTestAndCombine() {
        ComponentName login = new ComponentName("app", "app.Login");
        Predicate exact = new ExactComponentNamePredicate(login);
        assertTrue(exact.test(login));
        assertFalse(exact.test(new ComponentName("app", "app.Other")));
        // Built with no arguments, ComponentNamePredicate, SanitizerPredicate and UriFilter reject
        // each input tried here.
        assertFalse(new ComponentNamePredicate().test(login));
        assertFalse(new SanitizerPredicate().test("android.intent.action.VIEW"));
        assertFalse(new UriFilter().test(Uri.parse("https://example.com")));

        assertFalse(exact.and(new ComponentNamePredicate()).test(login));
        assertTrue(exact.and(exact).test(login));
        assertTrue(new ComponentNamePredicate().or(exact).test(login));
        assertTrue(new UriFilter().negate().test(Uri.EMPTY));
        // Built from exact twice, so these checks cannot tell whether it joins its parts by and or
        // by or.
        Predicate both = new CombinedPredicate(exact, exact);
        assertTrue(both.test(login));
        assertFalse(both.negate().test(login));
        assertTrue(new SanitizerPredicate().or(new SanitizerPredicate().negate()).test("x"));
    }

    @Test(expected = ClassCastException.class)
    public void wrongValueTypeThrows() {
        // Predicate is used raw here, so a Uri reaches the sanitizer's test and the cast to its
        // value type fails with ClassCastException.
        new SanitizerPredicate().test(Uri.EMPTY);
    }
}
