/*
 * Custom title bar built from one inflated layout, holding a back button, a title, optional right
 * text and a bottom line. The constructor reads the bar_title, bar_back and bar_line attributes,
 * then wires the clicks. A back click goes to the TitleBarClickListener, or to the hosting
 * Activity's onBackPressed when no listener is set. A click on the right text is forwarded only to
 * the listener.
 */
package com.elsavia.ztapp.unified.common.view.bar;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.StringRes;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.elsavia.ztapp.unified.R;

import compat.TitleBarClickListener;

public class TitleBar extends ConstraintLayout {

    /** 返回按钮 */
    private ImageView backButton;
    /** 标题 */
    private TextView titleText;
    private TextView rightText;
    TitleBarClickListener listener;
    Context context;

    /**
     * Final because it is assigned once in the three-argument constructor, which the other
     * constructors delegate to.
     */
    private final View lineView;
    public TitleBar(Context context) {
        this(context, null);
    }

    public void setBackButtonVisible(boolean visible) {
        backButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setBackIcon(@DrawableRes int resId) {
        backButton.setImageResource(resId);
    }

    public void setBg(int resId) {
        setBackgroundResource(resId);
    }

    public void setLineVisible(boolean visible) {
        lineView.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setRightText(String text) {
        rightText.setText(text);
    }

    public void setRightTextViewVisible(boolean visible) {
        rightText.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setTitle(@StringRes int resId) {
        // Resolves the resource through the context saved in the constructor.
        String text = (String) context.getText(resId);
        titleText.setText(text);
    }

    public void setTitle(String text) {
        titleText.setText(text);
    }

    public void setTitleBarClickListener(TitleBarClickListener listener) {
        this.listener = listener;
    }

    public void setTitleBold(boolean bold) {
        titleText.setTypeface(Typeface.defaultFromStyle(bold ? Typeface.BOLD : Typeface.NORMAL));
    }

    public TitleBar(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        // defStyleAttr is not passed to super. It is used only when reading the titlebar
        // attributes below.
        super(context, attrs);
        this.context = context;

        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.unified_titlebar, defStyleAttr, 0);
        String title = array.getString(R.styleable.unified_titlebar_bar_title);
        // Defaults: the base back icon, and a visible line. A missing title stays null and is not
        // applied.
        int backIcon = array.getResourceId(R.styleable.unified_titlebar_bar_back, R.mipmap.unified_icon_base_back);
        boolean lineVisible = array.getBoolean(R.styleable.unified_titlebar_bar_line, true);
        // The TypedArray is recycled only after every value has been copied into locals.
        array.recycle();

        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot true, the layout's children become children of this view, so the
        // findViewById calls below search this bar.
        inflater.inflate(R.layout.layout_tj_title_bar, this, true);

        backButton = findViewById(R.id.backButton);
        titleText = findViewById(R.id.titleText);

        lineView = findViewById(R.id.iv_line);
        // Sets the initial line visibility from the attribute. setLineVisible can change it later.
        lineView.setVisibility(lineVisible ? VISIBLE : GONE);

        if (!TextUtils.isEmpty(title)) {
            setTitle(title);
        }

        setBackIcon(backIcon);

        // Looked up after the title and icon are applied. It is used only by the right-text
        // setters and its click handler.
        rightText = findViewById(R.id.tv_right);

        backButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clicks are ignored unless the button is VISIBLE.
                if (backButton.getVisibility() != VISIBLE) {
                    return;
                }

                if (listener != null) {
                    listener.onBackClick();
                } else {
                    // Falls back to the hosting Activity. If the context is not an Activity, the
                    // cast fails, the exception is swallowed, and the click does nothing.
                    try {
                        ((Activity) context).onBackPressed();
                    } catch (Exception ignored) {
                    }
                }
            }
        });

        rightText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without a listener, a click on the right text has no effect.
                if (listener != null) {
                    listener.onRightClick();
                }
            }
        });
    }
}
