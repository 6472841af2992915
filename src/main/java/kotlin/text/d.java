/*
 * Collects Kotlin string functions behind one stateless static class so Java code can call them.
 * Results, nulls and exceptions are whatever the delegate returns or throws.
 */
package kotlin.text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Each method passes its arguments unchanged, in the same order, to the same-named static method
 * on StringsKt, or on StringsDefaults for the forms with a trailing int and Object.
 */
public final class d {
    /**
     * Pads on the left to at least length chars, so padStart("7", 3, '0') gives "007". A longer
     * string comes back as it is, and a negative length throws IllegalArgumentException.
     */
    public static String padStart(String str, int length, char padChar) {
        return StringsKt.padStart(str, length, padChar);
    }

    /**
     * Drops a blank first and last line and removes the smallest common indent of the remaining
     * non-blank lines.
     */
    public static String trimIndent(String str) {
        return StringsKt.trimIndent(str);
    }

    /**
     * Returns null instead of throwing when the text is not a valid decimal long, including on
     * overflow: "9223372036854775808" gives null.
     */
    public static Long toLongOrNull(String str) {
        return StringsKt.toLongOrNull(str);
    }

    /**
     * With ignoreCase true, "Abc" and "aBC" compare equal; two null arguments also compare equal.
     */
    public static boolean equals(String str, String other, boolean ignoreCase) {
        return StringsKt.equals(str, other, ignoreCase);
    }

    /**
     * True for an empty string and for one made only of whitespace, such as " \t".
     */
    public static boolean isBlank(CharSequence charSequence) {
        return StringsKt.isBlank(charSequence);
    }

    public static CharSequence trim(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }

    public static void appendElement(Appendable appendable, Object element, Function1 transform) throws IOException {
        StringsKt.appendElement(appendable, element, transform);
    }

    /**
     * In this and the following forms, mask and unused reach StringsDefaults untouched; how they
     * steer the defaults is decided there, not here.
     */
    public static boolean startsWith(String str, String prefix, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.startsWith(str, prefix, ignoreCase, mask, unused);
    }

    public static String replace(String str, String oldValue, String newValue, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.replace(str, oldValue, newValue, ignoreCase, mask, unused);
    }

    public static boolean endsWith(String str, String suffix, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.endsWith(str, suffix, ignoreCase, mask, unused);
    }

    public static boolean contains(CharSequence charSequence, CharSequence other, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.contains(charSequence, other, ignoreCase, mask, unused);
    }

    public static int indexOf(CharSequence charSequence, char c, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.indexOf(charSequence, c, startIndex, ignoreCase, mask, unused);
    }

    /**
     * The char and String delimiter overloads differ only in the delimiter's type; missing is
     * forwarded as given.
     */
    public static String substringAfter(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsDefaults.substringAfter(str, delimiter, missing, mask, unused);
    }

    public static String substringAfterLast(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsDefaults.substringAfterLast(str, delimiter, missing, mask, unused);
    }

    public static String substringBefore(String str, char delimiter, String missing, int mask, Object unused) {
        return StringsDefaults.substringBefore(str, delimiter, missing, mask, unused);
    }

    public static String substringAfter(String str, String delimiter, String missing, int mask, Object unused) {
        return StringsDefaults.substringAfter(str, delimiter, missing, mask, unused);
    }

    public static String substringBefore(String str, String delimiter, String missing, int mask, Object unused) {
        return StringsDefaults.substringBefore(str, delimiter, missing, mask, unused);
    }

    public static int indexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.indexOf(charSequence, str, startIndex, ignoreCase, mask, unused);
    }

    public static int lastIndexOf(CharSequence charSequence, String str, int startIndex, boolean ignoreCase, int mask, Object unused) {
        return StringsDefaults.lastIndexOf(charSequence, str, startIndex, ignoreCase, mask, unused);
    }
}
