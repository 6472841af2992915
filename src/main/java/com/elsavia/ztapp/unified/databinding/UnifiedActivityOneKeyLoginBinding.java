package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of unified_activity_one_key_login; no view of it is read through the binding.
 */
public abstract class UnifiedActivityOneKeyLoginBinding extends ViewDataBinding {
  protected UnifiedActivityOneKeyLoginBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
