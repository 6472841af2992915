package kotlin.coroutines.intrinsics;

/** Base of {@link a}, in the place of the stdlib's IntrinsicsKt__IntrinsicsKt part. */
class c {

    /** The marker a suspending function returns when it did suspend. */
    static Object d() {
        return IntrinsicsKt.getCOROUTINE_SUSPENDED();
    }
}
