/*
 * Checks string helpers, string calls that take a trailing mask and unused argument, and coroutine
 * start-up helpers against literal expected values. In the mask calls, the expected results show
 * bit 2 and bit 4 marking the second and third value parameters as left out, so the explicit
 * argument is ignored in favour of the default.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.intrinsics.a;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;
import kotlin.text.d;

import org.junit.Test;

public class KotlinHelpersTest {
    @Test
    public void stringHelpers() throws Exception {
        assertEquals("007", d.padStart("7", 3, '0'));
        // The two text lines share four spaces of indent; with that and the blank first and last
        // lines removed, a and a two-space-indented b remain.
        assertEquals("a\n  b", d.trimIndent("\n    a\n      b\n  "));
        assertEquals(Long.valueOf(-42), d.toLongOrNull("-42"));
        assertNull(d.toLongOrNull("4x"));
        assertTrue(d.equals("Ok", "oK", true));
        assertTrue(d.isBlank(" \t"));
        assertEquals("x y", d.trim("  x y ").toString());
        StringBuilder out = new StringBuilder();
        d.appendElement(out, 'c', null);
        d.appendElement(out, 5, (Function1<Object, CharSequence>) v -> "<" + v + ">");
        assertEquals("c<5>", out.toString());
    }

    @Test
    public void maskBitsTakeKotlinDefaults() {
        assertTrue(d.startsWith("Kotlin", "kot", true, 0, null));
        // Mask 2 marks ignoreCase as left out, so the match is case-sensitive and kot fails
        // against Kotlin.
        assertFalse(d.startsWith("Kotlin", "kot", true, 2, null));
        assertTrue(d.endsWith("Kotlin", "LIN", true, 0, null));
        assertFalse(d.contains("Kotlin", "OTL", true, 2, null));
        // Mask 4 makes the replace case-sensitive, so only the lowercase a characters change.
        assertEquals("bAb", d.replace("aAa", "a", "b", true, 4, null));
        assertEquals(3, d.indexOf("a.b.c", '.', 3, false, 0, null));
        // Mask 2 resets startIndex to 0, so the dot at index 1 is found instead of the one at 3.
        assertEquals(1, d.indexOf("a.b.c", '.', 3, false, 2, null));
        assertEquals(-1, d.indexOf("a.B", "b", 0, true, 4, null));
        assertEquals(0, d.lastIndexOf("a.b.a", "a", 0, false, 0, null));
        // With startIndex left out the search starts from the last index, 4, and finds the final
        // a, while from 0 only index 0 was reachable.
        assertEquals(4, d.lastIndexOf("a.b.a", "a", 0, false, 2, null));
        assertEquals("none", d.substringAfter("novalue", '=', "none", 0, null));
        // Mask 2 replaces the missing value with the receiver itself.
        assertEquals("novalue", d.substringAfter("novalue", '=', "none", 2, null));
        assertEquals("v=w", d.substringAfter("k=v=w", "=", "", 0, null));
        assertEquals("w", d.substringAfterLast("k=v=w", '=', "", 0, null));
        assertEquals("k", d.substringBefore("k=v=w", '=', "", 0, null));
        assertEquals("k", d.substringBefore("k=v=w", "=", "", 0, null));
    }

    @Test
    public void coroutineRunsToCompletion() {
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), a.getCOROUTINE_SUSPENDED());
        Object[] result = new Object[1];
        Continuation<Object> completion = new Continuation<Object>() {
            @Override
            public CoroutineContext getContext() {
                return EmptyCoroutineContext.INSTANCE;
            }

            @Override
            public void resumeWith(Object value) {
                result[0] = value;
            }
        };
        // A block that returns the suspension marker must leave the completion unresumed, so
        // result stays null.
        a.intercepted(a.createCoroutineUnintercepted((Function1<Object, Object>) k -> a.getCOROUTINE_SUSPENDED(), completion)).resumeWith(Unit.INSTANCE);
        assertNull(result[0]);
        a.intercepted(a.createCoroutineUnintercepted((Function1<Object, Object>) k -> "done", completion)).resumeWith(Unit.INSTANCE);
        assertEquals("done", result[0]);
        // The receiver hi is passed to the two-argument block, and its return value reaches the
        // completion.
        a.createCoroutineUnintercepted((Function2<Object, Object, Object>) (r, k) -> r + "!", "hi", completion).resumeWith(Unit.INSTANCE);
        assertEquals("hi!", result[0]);
    }
}
