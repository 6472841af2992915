/*
 * Abstract binding that holds the three input containers (password, phone, verify code) and the
 * three included layouts of its layout as final fields, set once by the generated subclass.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;

public abstract class UnifiedActivityForgotPasswordBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditTextNew containerPassword;

  @NonNull
  public final CustomEditTextNew containerPhone;

  @NonNull
  public final CustomEditTextNew containerVerifyCode;

  @NonNull
  public final UnifiedCpnLoginBtnBinding loginBtn;

  @NonNull
  public final UnifiedCpnPrivacyBinding privacy;

  @NonNull
  public final UnifiedCpnTitleBarBackBinding titleBarBack;

  /**
   * The three CustomEditTextNew arguments come in the order password, phone, verify code. The
   * subclass must pass its slots in that order, since a mix-up still compiles.
   */
  protected UnifiedActivityForgotPasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditTextNew containerPassword, CustomEditTextNew containerPhone,
      CustomEditTextNew containerVerifyCode, UnifiedCpnLoginBtnBinding loginBtn,
      UnifiedCpnPrivacyBinding privacy, UnifiedCpnTitleBarBackBinding titleBarBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPassword = containerPassword;
    this.containerPhone = containerPhone;
    this.containerVerifyCode = containerVerifyCode;
    this.loginBtn = loginBtn;
    this.privacy = privacy;
    this.titleBarBack = titleBarBack;
  }
}
