/*
 * Null-tolerant text helpers for views and strings.
 */
package app.compat;

import android.text.TextUtils;
import android.widget.TextView;

public class TextViewUtils {
    public static String getTextOrEmpty(TextView view) {
        CharSequence text = view.getText();
        // Null or empty text gives the empty string.
        return TextUtils.isEmpty(text) ? "" : text.toString();
    }

    public static boolean isBlank(String str) {
        // Whitespace-only input such as two spaces is not blank, but " NULL " is.
        return str == null || str.length() == 0 || "null".equalsIgnoreCase(str.trim());
    }
}
