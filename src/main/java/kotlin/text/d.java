package kotlin.text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Each method passes its arguments unchanged, in the same order, to the same-named static method
 * on StringsKt, or on StringsDefaults for the forms with a trailing int and Object.
 */
public final class d {
    public static String padStart(String str, int i, char c) {
        return StringsKt.padStart(str, i, c);
    }

    public static String trimIndent(String str) {
        return StringsKt.trimIndent(str);
    }

    public static Long toLongOrNull(String str) {
        return StringsKt.toLongOrNull(str);
    }

    public static boolean equals(String str, String str2, boolean z) {
        return StringsKt.equals(str, str2, z);
    }

    public static boolean isBlank(CharSequence charSequence) {
        return StringsKt.isBlank(charSequence);
    }

    public static CharSequence trim(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }

    /**
     * Declares IOException because appending to an arbitrary Appendable may throw it, and this
     * method does not catch it.
     */
    public static void appendElement(Appendable appendable, Object obj, Function1 blockFunction) throws IOException {
        StringsKt.appendElement(appendable, obj, blockFunction);
    }

    /**
     * The trailing int and Object are passed through as given; their handling is left entirely to
     * the receiving method.
     */
    public static boolean startsWith(String str, String str2, boolean z, int i, Object obj) {
        return StringsDefaults.startsWith(str, str2, z, i, obj);
    }

    public static String replace(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringsDefaults.replace(str, str2, str3, z, i, obj);
    }

    public static boolean endsWith(String str, String str2, boolean z, int i, Object obj) {
        return StringsDefaults.endsWith(str, str2, z, i, obj);
    }

    public static boolean contains(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return StringsDefaults.contains(charSequence, charSequence2, z, i, obj);
    }

    public static int indexOf(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsDefaults.indexOf(charSequence, c, i, z, i2, obj);
    }

    public static String substringAfter(String str, char c, String str2, int i, Object obj) {
        return StringsDefaults.substringAfter(str, c, str2, i, obj);
    }

    public static String substringAfterLast(String str, char c, String str2, int i, Object obj) {
        return StringsDefaults.substringAfterLast(str, c, str2, i, obj);
    }

    public static String substringBefore(String str, char c, String str2, int i, Object obj) {
        return StringsDefaults.substringBefore(str, c, str2, i, obj);
    }

    public static String substringAfter(String str, String str2, String str3, int i, Object obj) {
        return StringsDefaults.substringAfter(str, str2, str3, i, obj);
    }

    public static String substringBefore(String str, String str2, String str3, int i, Object obj) {
        return StringsDefaults.substringBefore(str, str2, str3, i, obj);
    }

    public static int indexOf(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsDefaults.indexOf(charSequence, str, i, z, i2, obj);
    }

    public static int lastIndexOf(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsDefaults.lastIndexOf(charSequence, str, i, z, i2, obj);
    }
}
