package kotlin.text;

/**
 * Base of {@link d}, in the place of the stdlib's StringsKt___StringsKt part; d's helpers live in
 * n, f, l, m and e.
 */
class p {
}
