package kotlin.text;

/**
 * The stdlib's StringsKt__StringsKt part, handed on to the served {@link StringsKt}. The forms
 * with a trailing (int mask, Object) pair are Kotlin default-argument bridges: bit 1 << i of the
 * mask (the receiver not counted) means value parameter i was left out and takes its default:
 * startIndex 0 (lastIndexOf: the last index), ignoreCase false, missingDelimiterValue the
 * receiver.
 */
final class n {

    static String L(String str, int length, char padChar) {
        return StringsKt.padStart(str, length, padChar);
    }

    static CharSequence d0(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }

    static boolean s(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(charSequence, other, (mask & 2) == 0 && ignoreCase);
    }

    static int A(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(charSequence, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static int B(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(charSequence, str, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static int G(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.lastIndexOf(charSequence, str,
                (mask & 2) != 0 ? StringsKt.getLastIndex(charSequence) : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static String V(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfter(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String W(String str, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfter(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String Y(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfterLast(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String b0(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String c0(String str, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(str, delimiter, (mask & 2) != 0 ? str : missing);
    }
}
