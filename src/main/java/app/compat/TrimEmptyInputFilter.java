/*
 * An input filter that removes whitespace from typed or pasted text.
 */
package app.compat;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Drops whitespace.
 */
public class TrimEmptyInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (!Character.isWhitespace(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // Null keeps the input as it is; otherwise the stripped text replaces it, so pasting "a b"
        // inserts "ab".
        return kept.length() == end - start ? null : kept;
    }
}
