/*
 * An editable text field that shows a clear icon at its right end only while it holds text, and
 * empties itself when that icon is tapped. The constructor installs the icon first, then registers
 * the field as its own text watcher and touch listener. After every edit the watcher re-evaluates
 * the icon. The touch listener consumes touches on the icon before the field's own touch handling
 * runs.
 */
package com.elsavia.ztapp.unified.common.cpn;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

import com.elsavia.ztapp.unified.R;

import app.compat.ResourceUtils;

public class CustomEditText extends AppCompatEditText implements TextWatcher, View.OnTouchListener {

    private TypedArray attributes;
    private Drawable clearIcon;
    private Context context;
    private boolean textReplaced;

    public CustomEditText(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
        addTextChangedListener(this);
        setOnTouchListener(this);
        recycleAttributes();
    }

    private void init(Context context, AttributeSet attrs) {
        this.context = context;
        attributes = context.obtainStyledAttributes(attrs, R.styleable.unified_CustomEditText);
        moveCursorToEnd();
        setupClearIcon();
        setIconSpacing(121);
    }

    public void setIconSpacing(float spacing) {
    }

    private void setupClearIcon() {
        // Index 2 of the compound drawables is the right-hand one, so a right drawable from the
        // layout becomes the clear icon; otherwise the bundled delete icon is used.
        clearIcon = getCompoundDrawables()[2];
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.mipmap.unified_icon_text_delete);
        }
        // setCompoundDrawables draws with the drawable's existing bounds, so without these bounds
        // the icon would have zero size.
        clearIcon.setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        // 清除按钮和内容之间的间隔
        setCompoundDrawablePadding(ResourceUtils.getDimension(R.dimen.unified_edittext_clear_default_padding));
        refreshClearIcon();
    }

    private void recycleAttributes() {
        attributes.recycle();
    }

    private void refreshClearIcon() {
        Drawable rightDrawable = null;
        if (!TextUtils.isEmpty(getText())) {
            rightDrawable = clearIcon;
        }

        final Drawable[] compoundDrawables = getCompoundDrawables();

        setCompoundDrawables(
                compoundDrawables[0],
                compoundDrawables[1],
                rightDrawable,
                compoundDrawables[3]
        );
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Example: setText("abc") reports start 0 and count 3 on a 3-character text, so this is
        // true. Typing one character after "ab" reports start 2, so it is false. setText("") gives
        // start 0, count 0 and length 0, which is also true.
        textReplaced = start == 0 && count == s.length();
    }

    @Override
    public void afterTextChanged(Editable s) {
        refreshClearIcon();
        // Only a change that replaced the whole text moves the cursor to the end; an edit in the
        // middle keeps it where it is.
        if (textReplaced) {
            moveCursorToEnd();
        }
    }

    public void moveCursorToEnd() {
        final Editable text = getText();

        setSelection(text == null ? 0 : text.toString().length());
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        final float eventX = event.getX();

        if (eventX > getWidth() - getPaddingRight()) {
            return true;
        }

        if (getCompoundDrawables()[2] != null) {
            // The hit zone is an icon-wide strip just inside the right padding. Example: width
            // 600, right padding 20 and a 48 px icon: x above 532 and up to 580 hits the icon, and
            // x above 580 was already consumed above.
            boolean isClear = eventX > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();

            if (isClear) {
                // Down and move events in the zone are consumed as well, but only the release
                // clears. The resulting text change then removes the icon through
                // afterTextChanged.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    setText("");
                }

                return true;
            }
        }

        return false;
    }
}
