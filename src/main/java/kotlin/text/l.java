package kotlin.text;

/** The stdlib's StringsKt__StringNumberConversionsKt part, handed on to the served {@link StringsKt}. */
final class l {

    static Long f(String str) {
        return StringsKt.toLongOrNull(str);
    }
}
