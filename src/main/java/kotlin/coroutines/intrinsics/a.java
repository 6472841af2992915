package kotlin.coroutines.intrinsics;

import app.compat.BlockFunction;
import app.compat.Continuation;
import app.compat.ReceiverBlockFunction;

/**
 * Every method only forwards its arguments unchanged to the same-named static method on b or c,
 * adding no logic.
 */
public final class a extends c {
    public static Object d() {
        return c.d();
    }

    public static Continuation c(Continuation continuation) {
        return b.c(continuation);
    }

    public static Continuation a(BlockFunction blockFunction, Continuation continuation) {
        return b.a(blockFunction, continuation);
    }

    public static Continuation b(ReceiverBlockFunction receiverBlockFunction, Object obj, Continuation continuation) {
        return b.b(receiverBlockFunction, obj, continuation);
    }
}
