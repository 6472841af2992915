/*
 * Turns an 8-slot array from mapBindings into the abstract binding's fields. The static tables fix
 * where two LinearLayouts, three included layouts and three id'd input containers land, and the
 * constructor casts each slot and adopts the included bindings as children. Nothing is bound from
 * variables, so the remaining code keeps a dirty-flag word and records change callbacks from the
 * children. It hands invalidation, pending checks, lifecycle and execution to title bar, login
 * button and privacy, in that order.
 */
package com.elsavia.ztapp.unified.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LifecycleOwner;

import com.elsavia.ztapp.unified.R;

import compat.BindingIds;

public class UnifiedActivityForgotPasswordBindingImpl extends UnifiedActivityForgotPasswordBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Eight slots: 0 and 1 are LinearLayouts, 2 to 4 are included layouts, and 5 to 7 are the
        // phone, verify code and password containers.
        sIncludes = new ViewDataBinding.IncludedLayouts(8);
        // For parent slot 0, the title bar goes to slot 2 and privacy to slot 4; the three arrays
        // are matched by position.
        sIncludes.setIncludes(0, 
            new String[] {"unified_cpn_title_bar_back", "unified_cpn_privacy"},
            new int[] {2, 4},
            new int[] {R.layout.unified_cpn_title_bar_back,
                R.layout.unified_cpn_privacy});
        // The login button include belongs to slot 1, the inner LinearLayout.
        sIncludes.setIncludes(1, 
            new String[] {"unified_cpn_login_btn"},
            new int[] {3},
            new int[] {R.layout.unified_cpn_login_btn});
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.container_phone, 5);
        sViewsWithIds.put(R.id.container_verify_code, 6);
        sViewsWithIds.put(R.id.container_password, 7);
    }
    // views
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final LinearLayout mboundView1;

    public UnifiedActivityForgotPasswordBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // The 8 here must agree with the IncludedLayouts size and reach the highest slot, 7.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private UnifiedActivityForgotPasswordBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Slot 7, the password container, comes first because the arguments follow the superclass
        // parameter order. The 3 is the count of observed local fields, one per child.
        super(bindingComponent, root, 3
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[7]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[5]
            , (com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew) bindings[6]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnLoginBtnBinding) bindings[3]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnPrivacyBinding) bindings[4]
            , (com.elsavia.ztapp.unified.databinding.UnifiedCpnTitleBarBackBinding) bindings[2]
            );
        setContainedBinding(this.loginBtn);
        setContainedBinding(this.privacy);
        setContainedBinding(this.titleBarBack);
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (LinearLayout) bindings[1];
        this.mboundView1.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
            // Only bit 3 (8) is set here; the child bits 0x1, 0x2 and 0x4 are set later by the
            // change callbacks.
            mDirtyFlags = 8;
        }
        titleBarBack.invalidateAll();
        loginBtn.invalidateAll();
        privacy.invalidateAll();
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        // Even when the flags are clean, a child that still has pending work makes this binding
        // report pending.
        if (titleBarBack.hasPendingBindings()) {
            return true;
        }
        if (loginBtn.hasPendingBindings()) {
            return true;
        }
        if (privacy.hasPendingBindings()) {
            return true;
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // Neither argument is used; the result is true for any variable id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public void setLifecycleOwner(@Nullable LifecycleOwner lifecycleOwner) {
        super.setLifecycleOwner(lifecycleOwner);
        titleBarBack.setLifecycleOwner(lifecycleOwner);
        loginBtn.setLifecycleOwner(lifecycleOwner);
        privacy.setLifecycleOwner(lifecycleOwner);
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local field 0 is privacy, 1 is the login button and 2 is the title bar; any other id
        // returns false.
        switch (localFieldId) {
            case 0 :
                return onChangePrivacy((com.elsavia.ztapp.unified.databinding.UnifiedCpnPrivacyBinding) object, fieldId);
            case 1 :
                return onChangeLoginBtn((com.elsavia.ztapp.unified.databinding.UnifiedCpnLoginBtnBinding) object, fieldId);
            case 2 :
                return onChangeTitleBarBack((com.elsavia.ztapp.unified.databinding.UnifiedCpnTitleBarBackBinding) object, fieldId);
        }
        return false;
    }
    private boolean onChangePrivacy(com.elsavia.ztapp.unified.databinding.UnifiedCpnPrivacyBinding PrivacyBinding, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeLoginBtn(com.elsavia.ztapp.unified.databinding.UnifiedCpnLoginBtnBinding LoginBtnBinding, int fieldId) {
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeTitleBarBack(com.elsavia.ztapp.unified.databinding.UnifiedCpnTitleBarBackBinding TitleBarBackBinding, int fieldId) {
        // A BindingIds.all change sets 0x4. For example, starting from clean flags, a privacy
        // change followed by a title bar change leaves the flags at 0x5 until the next execution.
        if (fieldId == BindingIds.all) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        // Clearing first means a child change during the calls below marks the flags dirty again
        // instead of being lost.
        synchronized(this) {
            mDirtyFlags = 0;
        }
        executeBindingsOn(titleBarBack);
        executeBindingsOn(loginBtn);
        executeBindingsOn(privacy);
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): privacy
        flag 1 (0x2L): loginBtn
        flag 2 (0x4L): titleBarBack
        flag 3 (0x8L): null
    flag mapping end*/
}
