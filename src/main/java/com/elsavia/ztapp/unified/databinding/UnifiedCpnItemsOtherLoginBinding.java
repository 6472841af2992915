package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of unified_cpn_items_other_login; no view of it is read through the binding.
 */
public abstract class UnifiedCpnItemsOtherLoginBinding extends ViewDataBinding {
  protected UnifiedCpnItemsOtherLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
