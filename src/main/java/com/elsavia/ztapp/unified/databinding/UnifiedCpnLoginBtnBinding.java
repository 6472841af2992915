package com.elsavia.ztapp.unified.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the login button of unified_cpn_login_btn; the button is the layout's root.
 */
public abstract class UnifiedCpnLoginBtnBinding extends ViewDataBinding {
  @NonNull
  public final TextView loginButton;

  protected UnifiedCpnLoginBtnBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView loginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
  }
}
