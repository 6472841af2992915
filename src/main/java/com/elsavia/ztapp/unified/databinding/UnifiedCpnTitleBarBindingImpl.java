/*
 * Binds the title bar layout without variables. The constructor maps two slots, the tagged root
 * and the view with id right_view, and hands the second to the base as rightView. It then
 * schedules a rebind whose only effect is clearing the dirty flags, which hasPendingBindings reads
 * under the same lock.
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
public class UnifiedCpnTitleBarBindingImpl extends UnifiedCpnTitleBarBinding  {

    private static final SparseIntArray sViewsWithIds = new SparseIntArray();
    static {
        // Slot 1 is where mapBindings stores the view carrying this id, and the constructor reads
        // bindings[1] for rightView, so this index and the slot count of 2 must change together.
        sViewsWithIds.put(R.id.right_view, 1);
    }

    public UnifiedCpnTitleBarBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, null, sViewsWithIds));
    }
    private UnifiedCpnTitleBarBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (View) bindings[1]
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
