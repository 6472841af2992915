package kotlin.text;

/** The stdlib's StringsKt__IndentKt part, handed on to the served {@link StringsKt}. */
final class f {

    static String e(String str) {
        return StringsKt.trimIndent(str);
    }
}
