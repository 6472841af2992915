package kotlin.coroutines.intrinsics;

import app.compat.BlockFunction;
import app.compat.Continuation;
import app.compat.ReceiverBlockFunction;

import kotlin.coroutines.CoroutineContext;

/**
 * The stdlib's IntrinsicsKt__IntrinsicsJvmKt part: the served {@link IntrinsicsKt} does the work,
 * and the continuations it gives back are seen as app Continuations.
 */
final class b {

    static Continuation c(Continuation continuation) {
        return wrap(IntrinsicsKt.intercepted(continuation instanceof Adapter ? ((Adapter) continuation).delegate : continuation));
    }

    static Continuation a(BlockFunction block, Continuation completion) {
        return wrap(IntrinsicsKt.createCoroutineUnintercepted(block, completion));
    }

    static Continuation b(ReceiverBlockFunction block, Object receiver, Continuation completion) {
        return wrap(IntrinsicsKt.createCoroutineUnintercepted(block, receiver, completion));
    }

    private static Continuation wrap(kotlin.coroutines.Continuation continuation) {
        return continuation instanceof Continuation ? (Continuation) continuation : new Adapter(continuation);
    }

    /** Keeps the stdlib continuation, so that {@link #c} can still intercept it. */
    private static final class Adapter implements Continuation {
        final kotlin.coroutines.Continuation delegate;

        Adapter(kotlin.coroutines.Continuation delegate) {
            this.delegate = delegate;
        }

        @Override
        public CoroutineContext getContext() {
            return delegate.getContext();
        }

        @Override
        public void resumeWith(Object result) {
            delegate.resumeWith(result);
        }
    }
}
