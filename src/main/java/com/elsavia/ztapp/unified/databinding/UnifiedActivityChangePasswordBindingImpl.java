/*
 * Maps a layout with a root and 25 id'd views into the abstract binding. A 26-slot table lets
 * mapBindings find each view, the constructor casts every slot into a superclass field, and the
 * rest of the class only manages one dirty flag. With no included layouts, variables or observed
 * fields, executing bindings sets no view values and just clears that flag.
 */
package com.elsavia.ztapp.unified.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.R;

public class UnifiedActivityChangePasswordBindingImpl extends UnifiedActivityChangePasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Null because the layout includes no other binding layouts, so no child bindings are
        // created or passed calls.
        sIncludes = null;
        // Slots 1 to 25 are the views with ids; slot 0 is the root, found by its layout tag rather
        // than by an id.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.title_bar, 1);
        sViewsWithIds.put(R.id.layout_title, 2);
        sViewsWithIds.put(R.id.login_all, 3);
        sViewsWithIds.put(R.id.section_input, 4);
        sViewsWithIds.put(R.id.ll_region_group, 5);
        sViewsWithIds.put(R.id.tv_region, 6);
        sViewsWithIds.put(R.id.change_pwd_phone_number, 7);
        sViewsWithIds.put(R.id.btn_phone_clear, 8);
        sViewsWithIds.put(R.id.btn_phone_show, 9);
        sViewsWithIds.put(R.id.top_line, 10);
        sViewsWithIds.put(R.id.change_pwd_verify_code, 11);
        sViewsWithIds.put(R.id.btn_code_clear, 12);
        sViewsWithIds.put(R.id.change_pwd_get_code, 13);
        sViewsWithIds.put(R.id.change_pwd_time, 14);
        sViewsWithIds.put(R.id.getCodeLine, 15);
        sViewsWithIds.put(R.id.change_pwd_password_first, 16);
        sViewsWithIds.put(R.id.btn_psd_clear, 17);
        sViewsWithIds.put(R.id.lastLine, 18);
        sViewsWithIds.put(R.id.change_pwd_password_two_line, 19);
        sViewsWithIds.put(R.id.change_pwd_password_two, 20);
        sViewsWithIds.put(R.id.btn_rpsd_clear, 21);
        sViewsWithIds.put(R.id.reset_line, 22);
        sViewsWithIds.put(R.id.change_pwd_error_hit_txt, 23);
        sViewsWithIds.put(R.id.section_login, 24);
        sViewsWithIds.put(R.id.change_pwd_btn, 25);
    }

    public UnifiedActivityChangePasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 26 is one slot for the root plus the 25 id entries; adding an id to the table means
        // raising this count.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 26, sIncludes, sViewsWithIds));
    }
    private UnifiedActivityChangePasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means nothing is observed. Arguments are slots in the
        // superclass parameter order, not slot order: for example, slot 12 comes first and the
        // root, slot 0, is the 21st. Reordering them silently reassigns fields of the same type.
        super(bindingComponent, root, 0
            , (android.widget.ImageView) bindings[12]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.ImageView) bindings[9]
            , (android.widget.ImageView) bindings[17]
            , (android.widget.ImageView) bindings[21]
            , (android.widget.TextView) bindings[25]
            , (android.widget.TextView) bindings[23]
            , (android.widget.TextView) bindings[13]
            , (com.elsavia.ztapp.unified.common.view.edittext.ResetPwCustomEditText) bindings[16]
            , (com.elsavia.ztapp.unified.common.view.edittext.ResetPwCustomEditText) bindings[20]
            , (android.widget.LinearLayout) bindings[19]
            , (com.elsavia.ztapp.unified.common.view.edittext.ResetPwCustomEditText) bindings[7]
            , (android.widget.TextView) bindings[14]
            , (com.elsavia.ztapp.unified.common.view.edittext.ResetPwCustomEditText) bindings[11]
            , (android.widget.LinearLayout) bindings[15]
            , (android.widget.LinearLayout) bindings[18]
            , (android.widget.RelativeLayout) bindings[2]
            , (android.widget.LinearLayout) bindings[5]
            , (android.widget.LinearLayout) bindings[3]
            , (android.widget.LinearLayout) bindings[22]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.LinearLayout) bindings[4]
            , (android.widget.LinearLayout) bindings[24]
            , (com.elsavia.ztapp.unified.common.view.bar.TitleBar) bindings[1]
            , (android.widget.LinearLayout) bindings[10]
            , (android.widget.TextView) bindings[6]
            );
        // rootLayout holds slot 0, the root view; its plain tag from inflation is cleared before
        // setRootTag links this binding to the root.
        this.rootLayout.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Flag 0 is the only bit; setting it makes hasPendingBindings true until
            // executeBindings clears it.
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observed fields are registered, so every change notice is reported as not handled.
        return false;
    }

    @Override
    protected void executeBindings() {
        // With no expressions, executing bindings only resets the flag and touches no view.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
