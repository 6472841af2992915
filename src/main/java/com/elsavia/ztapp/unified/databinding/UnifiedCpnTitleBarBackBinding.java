package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of unified_cpn_title_bar_back; no view of it is read through the binding.
 */
public abstract class UnifiedCpnTitleBarBackBinding extends ViewDataBinding {
  protected UnifiedCpnTitleBarBackBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
