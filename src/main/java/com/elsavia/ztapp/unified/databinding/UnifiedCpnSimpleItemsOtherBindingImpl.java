/*
 * Binds the login-type row. mapBindings fills six slots, the root and five views found by id, and
 * the constructor casts slots 1 to 5 into the parent's fields. The single dirty bit 0x1 is set by
 * invalidateAll and cleared by executeBindings. There are no includes or variables, so field
 * changes are ignored and setVariable drops its value.
 */
package com.elsavia.ztapp.unified.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;

import com.elsavia.ztapp.unified.R;

/**
 * No includes and no variables: slot 0 is the tagged root, the others are found by id.
 */
public class UnifiedCpnSimpleItemsOtherBindingImpl extends UnifiedCpnSimpleItemsOtherBinding  {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot numbers follow the ids listed here; the constructor must read each slot with the
        // matching cast.
        sViewsWithIds.put(R.id.one_key_login_button, 1);
        sViewsWithIds.put(R.id.password_login_button, 2);
        sViewsWithIds.put(R.id.sms_login_button, 3);
        sViewsWithIds.put(R.id.login_type_divider, 4);
        sViewsWithIds.put(R.id.register_button, 5);
    }

    public UnifiedCpnSimpleItemsOtherBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root at 0 and the five ids at 1 to 5.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, null, sViewsWithIds));
    }
    private UnifiedCpnSimpleItemsOtherBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor, not slot order: slot 4 (divider, cast only to
        // View) first, then slots 1, 2, 5 and 3 for the one-key, password, register and SMS
        // buttons.
        super(bindingComponent, root, 0
            , (View) bindings[4]
            , (android.widget.TextView) bindings[1]
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (android.widget.TextView) bindings[3]
            );
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }

    private  long mDirtyFlags = 0xffffffffffffffffL;
}
