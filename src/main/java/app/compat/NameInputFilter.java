/*
 * An input filter that drops every typed or pasted character that Character.isLetterOrDigit
 * rejects.
 */
package app.compat;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Keeps only letters (Chinese included) and digits.
 */
public class NameInputFilter implements InputFilter {
    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        StringBuilder kept = new StringBuilder();
        for (int i = start; i < end; i++) {
            if (Character.isLetterOrDigit(source.charAt(i))) {
                kept.append(source.charAt(i));
            }
        }
        // Null accepts the input as it is. Otherwise the kept characters replace it, so "ab-1"
        // becomes "ab1".
        return kept.length() == end - start ? null : kept;
    }
}
