package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;

/**
 * Binding of unified_activity_wxentry; no view of it is read through the binding.
 */
public abstract class UnifiedActivityWxentryBinding extends ViewDataBinding {
  protected UnifiedActivityWxentryBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }
}
