package app.compat;

import kotlin.jvm.functions.Function1;

/** A one-argument Kotlin function, so it goes straight to the stdlib. */
public interface BlockFunction<P, R> extends Function1<P, R> {
}
