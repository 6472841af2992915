/*
 * Binds the new normal-login screen, which embeds five included layouts (title bar, login button,
 * privacy, simple login-type items, other-login items) and six views found by id. The public
 * constructor has mapBindings fill a 12-slot array from the static include and id tables. The
 * private constructor casts those slots into the parent's fields, links each include as a
 * contained binding and clears the mapping tags. No variables exist: the dirty flags track one bit
 * per include plus 0x20 for this binding. Invalidation, pending checks, lifecycle owner and
 * execution are each passed on to all five includes.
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

public class UnifiedActivityNormalLoginNewBindingImpl extends UnifiedActivityNormalLoginNewBinding  {

    /**
     * Both tables are built once per class and read by mapBindings; each slot number in them must
     * match the cast the private constructor applies to that slot.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is the root; 1 to 5 the includes, all directly under it in this order; 6 to 11
        // the views found by id.
        sIncludes = new ViewDataBinding.IncludedLayouts(12);
        // Reordering the layout list without the slot list breaks the casts: slot 2 must hold the
        // login-button layout because the constructor casts it to UnifiedCpnLoginBtnBinding.
        sIncludes.setIncludes(0, 
            new String[] {"unified_cpn_title_bar", "unified_cpn_login_btn", "unified_cpn_privacy", "unified_cpn_simple_items_other", "unified_cpn_items_other_login"},
            new int[] {1, 2, 3, 4, 5},
            new int[] {R.layout.unified_cpn_title_bar,
                R.layout.unified_cpn_login_btn,
                R.layout.unified_cpn_privacy,
                R.layout.unified_cpn_simple_items_other,
                R.layout.unified_cpn_items_other_login});
        // Each entry maps a view id to the slot the constructor reads, 6 to 11, for views that are
        // not includes.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.phone_input, 6);
        sViewsWithIds.put(R.id.password_input, 7);
        sViewsWithIds.put(R.id.verify_code_input, 8);
        sViewsWithIds.put(R.id.graphic_code_input, 9);
        sViewsWithIds.put(R.id.separator_view, 10);
        sViewsWithIds.put(R.id.hint_text, 11);
    }

    /**
     * The slot count 12 must equal the highest slot used plus one (11 + 1) and the size of
     * sIncludes.
     */
    public UnifiedActivityNormalLoginNewBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The cast arguments follow the parent constructor's parameter order rather than slot order,
     * which is why slot 1, the title bar, comes last.
     */
    private UnifiedActivityNormalLoginNewBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // One observed field per include; its id is its flag (mapping below).
        super(bindingComponent, root, 5
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[6]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[7]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[8]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[9]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnLoginBtnBinding) bindings[2]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnPrivacyBinding) bindings[3]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnSimpleItemsOtherBinding) bindings[4]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnItemsOtherLoginBinding) bindings[5]
            , (android.view.View) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnTitleBarBinding) bindings[1]
            );
        // A contained include forwards its rebind requests to this binding, so the five includes
        // are bound when this one executes rather than on their own schedule.
        setContainedBinding(this.titleBar);
        setContainedBinding(this.loginLayout);
        setContainedBinding(this.agreementLayout);
        setContainedBinding(this.loginTypeLayout);
        setContainedBinding(this.itemsOtherLogin);
        // Clears the tags that marked the containers for mapping.
        ((View) bindings[0]).setTag(null);
        // Tags the root with this binding so the binding can later be looked up from the view.
        setRootTag(root);
        // Leaves the flags at 0x20 and schedules the first bind, so hasPendingBindings is true
        // right after construction.
        invalidateAll();
    }

    /**
     * Only the flag write is under the lock; the includes are invalidated after it is released,
     * then one rebind is requested for the whole tree.
     */
    @Override
    public void invalidateAll() {
        synchronized(this) {
            // This binding's own flag; the includes are invalidated separately.
            mDirtyFlags = 0x20L;
        }
        titleBar.invalidateAll();
        loginLayout.invalidateAll();
        agreementLayout.invalidateAll();
        loginTypeLayout.invalidateAll();
        itemsOtherLogin.invalidateAll();
        requestRebind();
    }

    /**
     * Returns true if this binding's flags are non-zero or any include has pending work; the
     * includes are asked after this binding's lock is released.
     */
    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return titleBar.hasPendingBindings()
            || loginLayout.hasPendingBindings()
            || agreementLayout.hasPendingBindings()
            || loginTypeLayout.hasPendingBindings()
            || itemsOtherLogin.hasPendingBindings();
    }

    /**
     * No variable is held, so the value is dropped and true is returned for any id.
     */
    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        return true;
    }

    /**
     * Sets the owner here first, then on each include, so all six bindings observe with the same
     * lifecycle.
     */
    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBar.setLifecycleOwner(lifecycleOwner);
        loginLayout.setLifecycleOwner(lifecycleOwner);
        agreementLayout.setLifecycleOwner(lifecycleOwner);
        loginTypeLayout.setLifecycleOwner(lifecycleOwner);
        itemsOtherLogin.setLifecycleOwner(lifecycleOwner);
    }

    /**
     * Example: localFieldId 3 with fieldId BindingIds.all sets bit 1L << 3 = 0x8 (loginTypeLayout)
     * and returns true. A localFieldId of 5, or any other fieldId, returns false and leaves the
     * flags unchanged.
     */
    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // A change of an include marks its flag; any other id is ignored.
        if (localFieldId >= 0 && localFieldId < 5 && fieldId == BindingIds.all) {
            synchronized(this) {
                mDirtyFlags |= 1L << localFieldId;
            }
            return true;
        }
        return false;
    }

    /**
     * Flags are cleared before the includes run, so any flag set while they execute stays set for
     * the next pass.
     */
    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
        // Runs each include's pending bindings in the same order as invalidateAll touches them.
        executeBindingsOn(titleBar);
        executeBindingsOn(loginLayout);
        executeBindingsOn(agreementLayout);
        executeBindingsOn(loginTypeLayout);
        executeBindingsOn(itemsOtherLogin);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): titleBar
        flag 1 (0x2L): loginLayout
        flag 2 (0x4L): agreementLayout
        flag 3 (0x8L): loginTypeLayout
        flag 4 (0x10L): itemsOtherLogin
        flag 5 (0x20L): null
    flag mapping end*/
}
