package kotlin.text;

import java.io.IOException;

import kotlin.jvm.functions.Function1;

/**
 * Each method passes its arguments unchanged, in the same order, to the matching static method
 * on StringsKt, or on StringsDefaults for the forms with a trailing int and Object.
 */
public final class d {
    public static String L(String str, int i, char c) {
        return StringsKt.padStart(str, i, c);
    }

    public static String e(String str) {
        return StringsKt.trimIndent(str);
    }

    public static Long f(String str) {
        return StringsKt.toLongOrNull(str);
    }

    public static boolean j(String str, String str2, boolean z) {
        return StringsKt.equals(str, str2, z);
    }

    public static boolean k(CharSequence charSequence) {
        return StringsKt.isBlank(charSequence);
    }

    public static CharSequence d0(CharSequence charSequence) {
        return StringsKt.trim(charSequence);
    }

    /**
     * Declares IOException because appending to an arbitrary Appendable may throw it, and this
     * method does not catch it.
     */
    public static void a(Appendable appendable, Object obj, Function1 blockFunction) throws IOException {
        StringsKt.appendElement(appendable, obj, blockFunction);
    }

    /**
     * The trailing int and Object are passed through as given; their handling is left entirely to
     * the receiving method.
     */
    public static boolean p(String str, String str2, boolean z, int i, Object obj) {
        return StringsDefaults.startsWith(str, str2, z, i, obj);
    }

    public static String n(String str, String str2, String str3, boolean z, int i, Object obj) {
        return StringsDefaults.replace(str, str2, str3, z, i, obj);
    }

    public static boolean i(String str, String str2, boolean z, int i, Object obj) {
        return StringsDefaults.endsWith(str, str2, z, i, obj);
    }

    public static boolean s(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return StringsDefaults.contains(charSequence, charSequence2, z, i, obj);
    }

    public static int A(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return StringsDefaults.indexOf(charSequence, c, i, z, i2, obj);
    }

    public static String V(String str, char c, String str2, int i, Object obj) {
        return StringsDefaults.substringAfter(str, c, str2, i, obj);
    }

    public static String Y(String str, char c, String str2, int i, Object obj) {
        return StringsDefaults.substringAfterLast(str, c, str2, i, obj);
    }

    public static String b0(String str, char c, String str2, int i, Object obj) {
        return StringsDefaults.substringBefore(str, c, str2, i, obj);
    }

    public static String W(String str, String str2, String str3, int i, Object obj) {
        return StringsDefaults.substringAfter(str, str2, str3, i, obj);
    }

    public static String c0(String str, String str2, String str3, int i, Object obj) {
        return StringsDefaults.substringBefore(str, str2, str3, i, obj);
    }

    public static int B(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsDefaults.indexOf(charSequence, str, i, z, i2, obj);
    }

    public static int G(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return StringsDefaults.lastIndexOf(charSequence, str, i, z, i2, obj);
    }
}
