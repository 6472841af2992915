package kotlin.text;

/**
 * The stdlib's default-argument bridges of {@link StringsKt}, which Java cannot call, handed on
 * to the full methods. The trailing (int mask, Object) pair is the bridge's: bit 1 << i of the
 * mask (the receiver not counted) means value parameter i was left out and takes its default:
 * startIndex 0 (lastIndexOf: the last index), ignoreCase false, missingDelimiterValue the
 * receiver.
 */
final class StringsDefaults {

    static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.startsWith(str, prefix, (mask & 2) == 0 && ignoreCase);
    }

    static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.replace(str, oldValue, newValue, (mask & 4) == 0 && ignoreCase);
    }

    static boolean endsWith(String str, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.endsWith(str, suffix, (mask & 2) == 0 && ignoreCase);
    }

    static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.contains(charSequence, other, (mask & 2) == 0 && ignoreCase);
    }

    static int indexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(charSequence, c, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.indexOf(charSequence, str, (mask & 2) != 0 ? 0 : startIndex, (mask & 4) == 0 && ignoreCase);
    }

    static int lastIndexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsKt.lastIndexOf(charSequence, str,
                (mask & 2) != 0 ? StringsKt.getLastIndex(charSequence) : startIndex, (mask & 4) == 0 && ignoreCase);
    }


    static String substringAfter(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfter(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String substringAfter(String str, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfter(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String substringAfterLast(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringAfterLast(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String substringBefore(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(str, delimiter, (mask & 2) != 0 ? str : missing);
    }

    static String substringBefore(String str, String delimiter, String missing, int mask, Object unused) {
        return StringsKt.substringBefore(str, delimiter, (mask & 2) != 0 ? str : missing);
    }
}
