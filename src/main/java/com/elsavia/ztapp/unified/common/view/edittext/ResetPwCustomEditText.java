/*
 * An EditText whose input rules are set by replacing its whole filter array. Each setter installs
 * a fixed mix of emoji, trim, name and length filters, or an array the caller supplies. The last
 * setter called wins, and earlier filters do not build up.
 */
package com.elsavia.ztapp.unified.common.view.edittext;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.InputFilter;
import android.util.AttributeSet;
import android.widget.EditText;

import app.compat.EmojiInputFilter;
import app.compat.NameInputFilter;
import app.compat.TrimEmptyInputFilter;

@SuppressLint("AppCompatCustomView")
public class ResetPwCustomEditText extends EditText {
    private int length = Integer.MAX_VALUE;

    public ResetPwCustomEditText(Context context) {
        super(context);
    }

    public ResetPwCustomEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ResetPwCustomEditText(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    /**
     * Replaces any earlier filters, including a length cap, so after this call no filter limits
     * how much text is entered.
     */
    public void applyDefaultFilters() {
        setFilters(new InputFilter[]{
                new EmojiInputFilter(),
                new TrimEmptyInputFilter(),
        });
    }

    /**
     * Filters run in array order, each on the previous one's output, so the cap at maxLength acts
     * before TrimEmptyInputFilter sees the text.
     */
    public void setEmptyFilters(int maxLength) {
        setFilters(new InputFilter[]{
                new EmojiInputFilter(),
                new InputFilter.LengthFilter(maxLength),
                new TrimEmptyInputFilter(),
        });
    }

    public void setLength(int length) {
        this.length = length;
    }

    public void setMaxFilters(int maxLength) {
        setFilters(new InputFilter[]{
                new EmojiInputFilter(),
                new InputFilter.LengthFilter(maxLength)
        });
    }

    public void setNameFilters(int maxLength) {
        setFilters(new InputFilter[]{
                new NameInputFilter(),
                new EmojiInputFilter(),
                new InputFilter.LengthFilter(maxLength)
        });
    }

    /**
     * The given array is installed as it is; an empty array removes every filter.
     */
    public void setSpecialCharacterFilters(InputFilter[] filters) {
        setFilters(filters);
    }
}
