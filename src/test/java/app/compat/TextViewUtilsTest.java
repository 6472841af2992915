/*
 * Checks TextViewUtils.isBlank on null, empty, the word null and other text, and getTextOrEmpty on
 * a TextView before and after text is set.
 */
package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class TextViewUtilsTest {
    @Test
    public void blankMeansNullEmptyOrTheWordNull() {
        assertTrue(TextViewUtils.isBlank(null));
        assertTrue(TextViewUtils.isBlank(""));
        // Surrounding spaces and case are ignored for the word null, yet a string of only spaces
        // is not blank.
        assertTrue(TextViewUtils.isBlank(" NULL "));
        assertFalse(TextViewUtils.isBlank("   "));
        assertFalse(TextViewUtils.isBlank("13800138000"));
    }

    @Test
    public void emptyTextViewGivesEmptyString() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());
        assertEquals("", TextViewUtils.getTextOrEmpty(view));
        view.setText("abc");
        assertEquals("abc", TextViewUtils.getTextOrEmpty(view));
    }
}
