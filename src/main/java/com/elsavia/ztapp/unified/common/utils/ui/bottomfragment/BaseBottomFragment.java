/*
 * Base class for bottom-sheet dialog fragments: subclasses supply a layout id and view setup, and
 * the base builds the sheet around it. onCreateDialog inflates the content once and reuses it for
 * later dialogs. It runs initViews (first time only), prepareViews, setContentView and
 * onContentSet in that order. Then it takes the BottomSheetBehavior from the content's parent,
 * makes the sheet hideable with a transparent background, and sets the peek height to the measured
 * content height. onStart expands the sheet each time it starts. When draggable is false, any drag
 * snaps the sheet back to expanded.
 */
package com.elsavia.ztapp.unified.common.utils.ui.bottomfragment;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.bottomsheet.BottomSheetBehavior;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.elsavia.ztapp.unified.R;

/**
 * 底部弹框基类。
 * 子类可以设置contentView布局。
 * 可以开启回弹检测，模拟不可拖动效果。
 */
public abstract class BaseBottomFragment extends BottomSheetDialogFragment implements DialogInterface.OnShowListener {
    protected Context context;
    protected BottomSheetBehavior behavior;
    protected Dialog dialog;
    protected View contentView;
    /**
     * Read only in onCreateDialog, so a subclass must set it before the dialog is created.
     */
    protected boolean draggable = true; // 是否可拖动

    /**
     * 是否处于显示状态
     */
    public boolean isDialogShowing() {
        return null != dialog && dialog.isShowing();
    }

    public void updatePeekHeight() {
        // Posting defers the read until after layout, when getHeight is no longer zero. Both
        // contentView and behavior must already be set.
        contentView.post(new Runnable() {
            @Override
            public void run() {
                behavior.setPeekHeight(contentView.getHeight());
            }
        });
    }

    /**
     * 开启不可拖动
     */
    public void addStateCallback() {
        if (behavior != null) {
            // Replaces any callback set earlier. As soon as a drag starts, the state is forced
            // back to EXPANDED, so the sheet cannot be pulled down.
            behavior.setBottomSheetCallback(new BottomSheetBehavior.BottomSheetCallback() {
                @Override
                public void onStateChanged(@NonNull View bottomSheet, int newState) {
                    if (newState == BottomSheetBehavior.STATE_DRAGGING) {
                        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
                    }
                }

                @Override
                public void onSlide(@NonNull View bottomSheet, float slideOffset) {
                }
            });
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for inflating the content in onCreateDialog.
        this.context = context;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.BottomSheet);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        dialog = super.onCreateDialog(savedInstanceState);
        // This local shadows the field with a cast copy, so setOnShowListener and setContentView
        // use the BottomSheetDialog API.
        BottomSheetDialog dialog = (BottomSheetDialog) this.dialog;
        dialog.setOnShowListener(this);

        // contentView survives dialog recreation, so initViews runs only while it is still null.
        // prepareViews runs on every creation.
        if (contentView == null) {
            contentView = View.inflate(context, getLayoutId(), null);
            initViews();
        }

        prepareViews();

        // 设置内容
        dialog.setContentView(contentView);
        onContentSet();

        // The parent exists only after setContentView, which is why the behavior is looked up here
        // and not earlier.
        behavior = BottomSheetBehavior.from((View) contentView.getParent());

        // 设为true之后才能收起
        behavior.setHideable(true);

        // 背景颜色
        ((View) contentView.getParent()).setBackgroundColor(Color.TRANSPARENT);

        // 更新收起高度
        updatePeekHeight();

        // 不可拖动
        if (!draggable) {
            addStateCallback();
        }

        return dialog;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ViewGroup) (contentView.getParent())).removeView(contentView);
    }

    @Override
    public void onShow(DialogInterface dialog) {

    }

    @Override
    public void onStart() {
        super.onStart();
        // Expands the sheet on every start, so it never opens at peek height.
        behavior.setState(BottomSheetBehavior.STATE_EXPANDED);
    }

    @Override
    public void setStyle(int style, int theme) {
        super.setStyle(style, theme);
    }

    /* ----- 以下方法子类可以按需重写 ----- */


    /**
     * 子类提供布局
     */
    public abstract int getLayoutId();

    /**
     * 初始化视图
     */
    public abstract void initViews();

    /**
     * 视图准备，可以在用于对contentView内的视图属性进行一些修改
     */
    public void prepareViews() {

    }

    /**
     * 内容设置完毕，可以在这之后弹出键盘
     */
    public void onContentSet() {

    }
}
