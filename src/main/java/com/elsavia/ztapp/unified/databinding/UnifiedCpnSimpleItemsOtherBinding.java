/*
 * Gives final access to the row of login-type controls: three mode buttons, the register button
 * and a divider view. The protected constructor sets up ViewDataBinding and then stores each view
 * the subclass passes.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the login-type row of unified_cpn_simple_items_other: the switches between login modes,
 * the register entry and the divider before it.
 */
public abstract class UnifiedCpnSimpleItemsOtherBinding extends ViewDataBinding {
  @NonNull
  public final TextView oneKeyLoginButton;

  @NonNull
  public final TextView passwordLoginButton;

  @NonNull
  public final TextView smsLoginButton;

  @NonNull
  public final TextView registerButton;

  @NonNull
  public final View loginTypeDivider;

  /**
   * Parameters run alphabetically, so loginTypeDivider comes first though it is declared last.
   * With four TextView parameters in a row, a swap compiles but binds the wrong button.
   */
  protected UnifiedCpnSimpleItemsOtherBinding(Object _bindingComponent, View _root,
      int _localFieldCount, View loginTypeDivider, TextView oneKeyLoginButton,
      TextView passwordLoginButton, TextView registerButton, TextView smsLoginButton) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginTypeDivider = loginTypeDivider;
    this.oneKeyLoginButton = oneKeyLoginButton;
    this.passwordLoginButton = passwordLoginButton;
    this.registerButton = registerButton;
    this.smsLoginButton = smsLoginButton;
  }
}
