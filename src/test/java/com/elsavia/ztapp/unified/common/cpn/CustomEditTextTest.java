/*
 * Checks that CustomEditText, and the phone field inside CustomEditTextNew, put the cursor at the
 * end after setText but leave it where the user types afterwards.
 */
package com.elsavia.ztapp.unified.common.cpn;

import static org.junit.Assert.assertEquals;

import android.widget.EditText;

import com.elsavia.ztapp.unified.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.compat.SessionManager;

@RunWith(RobolectricTestRunner.class)
public class CustomEditTextTest {

    @Test
    public void setTextPutsTheCursorAtTheEndAndMidTextTypingKeepsIt() {
        SessionManager.init(RuntimeEnvironment.getApplication());
        CustomEditText editText = new CustomEditText(RuntimeEnvironment.getApplication(), null);
        editText.setText("13800");
        // Five characters were set, so the cursor sits at index 5.
        assertEquals(5, editText.getSelectionStart());

        editText.setSelection(2);
        editText.getText().insert(2, "9");
        // Typing at 2 moves the cursor one past the new digit, so the next digit lands after it
        // and 13800 becomes 1397800.
        assertEquals(3, editText.getSelectionStart());
        editText.getText().insert(3, "7");
        assertEquals("1397800", editText.getText().toString());

        // The same in the phone field of the screens' input.
        CustomEditTextNew input = new CustomEditTextNew(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().addAttribute(R.attr.type, "phone").build());
        // Built with type "phone", the view exposes its input as R.id.ipt_phone.
        EditText phone = input.findViewById(R.id.ipt_phone);
        phone.setText("13800");
        assertEquals(5, phone.getSelectionStart());
        phone.setSelection(2);
        phone.getText().insert(2, "9");
        assertEquals(3, phone.getSelectionStart());
    }
}
