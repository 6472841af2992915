package kotlin.coroutines.intrinsics;

import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.functions.Function2;

/**
 * Every method only forwards its arguments unchanged to the matching static method on IntrinsicsKt,
 * adding no logic.
 */
public final class a {
    public static Object d() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }

    public static Continuation c(Continuation continuation) {
        return IntrinsicsKt.intercepted(continuation);
    }

    public static Continuation a(Function1 blockFunction, Continuation continuation) {
        return IntrinsicsKt.createCoroutineUnintercepted(blockFunction, continuation);
    }

    public static Continuation b(Function2 receiverBlockFunction, Object obj, Continuation continuation) {
        return IntrinsicsKt.createCoroutineUnintercepted(receiverBlockFunction, obj, continuation);
    }
}
