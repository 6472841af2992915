package app.compat;

import kotlin.jvm.functions.Function2;

/** A Kotlin function of a receiver and one argument, so it goes straight to the stdlib. */
public interface ReceiverBlockFunction<P1, P2, R> extends Function2<P1, P2, R> {
}
