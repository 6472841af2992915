package app.compat;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops emoji (characters outside the Basic Multilingual Plane and the BMP's symbol blocks).
 */
public class EmojiInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        // Steps by code point rather than by char, so a surrogate pair is tested and dropped as
        // one unit.
        for (int i = start; i < end; ) {
            int codePoint = Character.codePointAt(source, i);
            i += Character.charCount(codePoint);
            // Drops any code point above U+FFFF, the U+2600 to U+27BF block, the variation
            // selector U+FE0F and the zero-width joiner U+200D.
            boolean emoji = Character.isSupplementaryCodePoint(codePoint)
                    || (codePoint >= 0x2600 && codePoint <= 0x27BF) || codePoint == 0xFE0F || codePoint == 0x200D;
            if (!emoji) {
                kept.appendCodePoint(codePoint);
            }
        }
        // Returning null tells Android to accept the source unchanged. When something was dropped,
        // the shorter text replaces it: "a😀" becomes "a".
        return kept.length() == end - start ? null : kept;
    }
}
