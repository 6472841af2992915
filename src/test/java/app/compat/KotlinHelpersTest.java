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
        assertEquals("007", d.L("7", 3, '0'));
        assertEquals("a\n  b", d.e("\n    a\n      b\n  "));
        assertEquals(Long.valueOf(-42), d.f("-42"));
        assertNull(d.f("4x"));
        assertTrue(d.j("Ok", "oK", true));
        assertTrue(d.k(" \t"));
        assertEquals("x y", d.d0("  x y ").toString());
        StringBuilder out = new StringBuilder();
        d.a(out, 'c', null);
        d.a(out, 5, (Function1<Object, CharSequence>) v -> "<" + v + ">");
        assertEquals("c<5>", out.toString());
    }

    @Test
    public void maskBitsTakeKotlinDefaults() {
        assertTrue(d.p("Kotlin", "kot", true, 0, null));
        assertFalse(d.p("Kotlin", "kot", true, 2, null));
        assertTrue(d.i("Kotlin", "LIN", true, 0, null));
        assertFalse(d.s("Kotlin", "OTL", true, 2, null));
        assertEquals("bAb", d.n("aAa", "a", "b", true, 4, null));
        assertEquals(3, d.A("a.b.c", '.', 3, false, 0, null));
        assertEquals(1, d.A("a.b.c", '.', 3, false, 2, null));
        assertEquals(-1, d.B("a.B", "b", 0, true, 4, null));
        assertEquals(0, d.G("a.b.a", "a", 0, false, 0, null));
        assertEquals(4, d.G("a.b.a", "a", 0, false, 2, null));
        assertEquals("none", d.V("novalue", '=', "none", 0, null));
        assertEquals("novalue", d.V("novalue", '=', "none", 2, null));
        assertEquals("v=w", d.W("k=v=w", "=", "", 0, null));
        assertEquals("w", d.Y("k=v=w", '=', "", 0, null));
        assertEquals("k", d.b0("k=v=w", '=', "", 0, null));
        assertEquals("k", d.c0("k=v=w", "=", "", 0, null));
    }

    @Test
    public void coroutineRunsToCompletion() {
        assertSame(IntrinsicsKt.getCOROUTINE_SUSPENDED(), a.d());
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
        a.c(a.a((Function1<Object, Object>) k -> a.d(), completion)).resumeWith(Unit.INSTANCE);
        assertNull(result[0]);
        a.c(a.a((Function1<Object, Object>) k -> "done", completion)).resumeWith(Unit.INSTANCE);
        assertEquals("done", result[0]);
        a.b((Function2<Object, Object, Object>) (r, k) -> r + "!", "hi", completion).resumeWith(Unit.INSTANCE);
        assertEquals("hi!", result[0]);
    }
}
