package kotlin.text;

import java.io.IOException;

import app.compat.BlockFunction;

/**
 * Each method passes its arguments unchanged, in the same order, to the same-named static method
 * on n, f, l, m or e.
 */
public final class d extends p {
    public static String L(String str, int i, char c) {
        return n.L(str, i, c);
    }

    public static String e(String str) {
        return f.e(str);
    }

    public static Long f(String str) {
        return l.f(str);
    }

    public static boolean j(String str, String str2, boolean z) {
        return m.j(str, str2, z);
    }

    public static boolean k(CharSequence charSequence) {
        return m.k(charSequence);
    }

    public static CharSequence d0(CharSequence charSequence) {
        return n.d0(charSequence);
    }

    /**
     * Declares IOException because appending to an arbitrary Appendable may throw it, and this
     * method does not catch it.
     */
    public static void a(Appendable appendable, Object obj, BlockFunction blockFunction) throws IOException {
        e.a(appendable, obj, blockFunction);
    }

    /**
     * The trailing int and Object are passed through as given; their handling is left entirely to
     * the receiving method.
     */
    public static boolean p(String str, String str2, boolean z, int i, Object obj) {
        return m.p(str, str2, z, i, obj);
    }

    public static String n(String str, String str2, String str3, boolean z, int i, Object obj) {
        return m.n(str, str2, str3, z, i, obj);
    }

    public static boolean i(String str, String str2, boolean z, int i, Object obj) {
        return m.i(str, str2, z, i, obj);
    }

    public static boolean s(CharSequence charSequence, CharSequence charSequence2, boolean z, int i, Object obj) {
        return n.s(charSequence, charSequence2, z, i, obj);
    }

    public static int A(CharSequence charSequence, char c, int i, boolean z, int i2, Object obj) {
        return n.A(charSequence, c, i, z, i2, obj);
    }

    public static String V(String str, char c, String str2, int i, Object obj) {
        return n.V(str, c, str2, i, obj);
    }

    public static String Y(String str, char c, String str2, int i, Object obj) {
        return n.Y(str, c, str2, i, obj);
    }

    public static String b0(String str, char c, String str2, int i, Object obj) {
        return n.b0(str, c, str2, i, obj);
    }

    public static String W(String str, String str2, String str3, int i, Object obj) {
        return n.W(str, str2, str3, i, obj);
    }

    public static String c0(String str, String str2, String str3, int i, Object obj) {
        return n.c0(str, str2, str3, i, obj);
    }

    public static int B(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return n.B(charSequence, str, i, z, i2, obj);
    }

    public static int G(CharSequence charSequence, String str, int i, boolean z, int i2, Object obj) {
        return n.G(charSequence, str, i, z, i2, obj);
    }
}
