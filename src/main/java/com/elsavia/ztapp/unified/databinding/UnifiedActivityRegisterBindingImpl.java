/*
 * Binds the register screen. mapBindings fills nine slots from one id table and two include
 * tables: one for includes under the root and one for the container at slot 1. The private
 * constructor casts the slots into the parent's fields and links the three includes as contained
 * bindings. No variables are bound: the flags hold one bit per include plus 0x8 for this binding.
 * Invalidation, pending checks, lifecycle owner and execution are each passed on to all three
 * includes.
 */
package com.elsavia.ztapp.unified.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.elsavia.ztapp.unified.R;

import compat.BindingIds;

public class UnifiedActivityRegisterBindingImpl extends UnifiedActivityRegisterBinding  {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // As in forgot password: slot 0 is the root, 1 the LinearLayout around the login button;
        // 2 to 4 the includes and 5 to 8 the inputs found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(9);
        // Index 0 lists the includes placed directly under the root, at slots 2 and 4.
        sIncludes.setIncludes(0, 
            new String[] {"unified_cpn_title_bar_back", "unified_cpn_privacy"},
            new int[] {2, 4},
            new int[] {R.layout.unified_cpn_title_bar_back,
                R.layout.unified_cpn_privacy});
        // Index 1 lists the include nested in the container at slot 1; it takes slot 3, which the
        // constructor casts to UnifiedCpnLoginBtnBinding.
        sIncludes.setIncludes(1, 
            new String[] {"unified_cpn_login_btn"},
            new int[] {3},
            new int[] {R.layout.unified_cpn_login_btn});
        // Slots 5 to 8 hold the four inputs; the constructor passes them in the parent's order, so
        // slot 7 (password) precedes slot 5 (phone).
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_edit, 5);
        sViewsWithIds.put(R.id.verify_code_edit, 6);
        sViewsWithIds.put(R.id.password_edit, 7);
        sViewsWithIds.put(R.id.reference_edit, 8);
    }

    /**
     * Nine slots: the root, the container, three includes and four inputs (0 to 8).
     */
    public UnifiedActivityRegisterBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 9, sIncludes, sViewsWithIds));
    }
    private UnifiedActivityRegisterBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field per include; its id is its flag (mapping below).
        super(bindingComponent, root, 3
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnLoginBtnBinding) bindings[3]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[7]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[5]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnPrivacyBinding) bindings[4]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[8]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnTitleBarBackBinding) bindings[2]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[6]
            );
        // Each include forwards its rebind requests here, so it is bound when this binding
        // executes.
        setContainedBinding(this.privacyBinding);
        setContainedBinding(this.loginButton);
        setContainedBinding(this.titleBarBack);
        // Clears the tags that marked the containers for mapping.
        ((View) bindings[0]).setTag(null);
        ((View) bindings[1]).setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Leaves the flags at 0x8 and schedules the first bind.
        invalidateAll();
    }

    /**
     * Only the flag write is under the lock; the includes are invalidated afterwards and one
     * rebind is requested.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This binding's own flag; the includes are invalidated separately.
            mDirtyFlags = 0x8L;
        }
        privacyBinding.invalidateAll();
        loginButton.invalidateAll();
        titleBarBack.invalidateAll();
        requestRebind();
    }

    /**
     * True if this binding's flags are non-zero or any of the three includes has pending work.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return privacyBinding.hasPendingBindings()
            || loginButton.hasPendingBindings()
            || titleBarBack.hasPendingBindings();
    }

    /**
     * No variable is held, so the value is dropped and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Passes the same owner to each include after setting it here.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        privacyBinding.setLifecycleOwner(lifecycleOwner);
        loginButton.setLifecycleOwner(lifecycleOwner);
        titleBarBack.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Example: localFieldId 2 with BindingIds.all sets 1L << 2 = 0x4 (titleBarBack) and returns
     * true; localFieldId 3 returns false.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of an include marks its flag; any other id is ignored.
        if (localFieldId >= 0 && localFieldId < 3 && fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /**
     * Clearing the flags before running the includes keeps any flag set during their run for the
     * next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(privacyBinding);
        executeBindingsOn(loginButton);
        executeBindingsOn(titleBarBack);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): privacyBinding
        flag 1 (0x2L): loginButton
        flag 2 (0x4L): titleBarBack
        flag 3 (0x8L): null
    flag mapping end*/
}
