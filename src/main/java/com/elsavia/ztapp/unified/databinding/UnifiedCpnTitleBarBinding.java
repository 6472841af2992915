/*
 * Abstract binding base that keeps the view found for the right-hand slot and passes the rest of
 * construction to ViewDataBinding.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the right-hand view of unified_cpn_title_bar.
 */
public abstract class UnifiedCpnTitleBarBinding extends ViewDataBinding {
  @NonNull
  public final View rightView;

  protected UnifiedCpnTitleBarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      View rightView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.rightView = rightView;
  }
}
