package app.compat;

/** A Kotlin continuation: the stdlib's coroutine functions take and resume it. */
public interface Continuation<T> extends kotlin.coroutines.Continuation<T> {
}
