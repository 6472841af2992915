package kotlin.text;

/**
 * The stdlib's StringsKt__StringsJVMKt part, handed on to the served {@link StringsKt}. The forms
 * with a trailing (int mask, Object) pair are Kotlin default-argument bridges: bit 1 << i of the
 * mask (the receiver not counted) means value parameter i was left out, so ignoreCase is false.
 */
final class m {

    static boolean j(String str, String other, boolean ignoreCase) {
        return StringsKt.equals(str, other, ignoreCase);
    }

    static boolean k(CharSequence charSequence) {
        return StringsKt.isBlank(charSequence);
    }

    static boolean p(String str, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(str, prefix, (mask & 2) == 0 && ignoreCase);
    }

    static String n(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(str, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    static boolean i(String str, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.endsWith(str, suffix, (mask & 2) == 0 && ignoreCase);
    }
}
