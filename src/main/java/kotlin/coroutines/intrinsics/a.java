/*
 * Static entry points that let Java code reach the Kotlin coroutine intrinsics; the class keeps no
 * state, so the calls need no particular order.
 */
package kotlin.coroutines.intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every method only forwards its arguments unchanged to the same-named static method on IntrinsicsKt,
 * adding no logic.
 */
public final class a {
    /**
     * Returns the marker object that a suspending function returns when it suspends instead of
     * completing; callers test for it by identity.
     */
    public static Object getCOROUTINE_SUSPENDED() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public static Continuation intercepted(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    /**
     * Nothing runs until the returned continuation is resumed.
     */
    public static Continuation createCoroutineUnintercepted(Function1 block, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, completion);
    }

    public static Continuation createCoroutineUnintercepted(Function2 block, Object receiver, Continuation completion) {
        return IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion);
    }
}
