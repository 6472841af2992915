/*
 * Abstract data-binding holder for a layout with a phone input container, a verify code input
 * container and three included layouts (login button, privacy, back title bar). The generated
 * subclass finds each view and passes it to the constructor, which stores it in a final field.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;

public abstract class UnifiedActivityBindWxBinding extends ViewDataBinding {
  @NonNull
  public final UnifiedCpnLoginBtnBinding loginBtn;

  @NonNull
  public final UnifiedCpnPrivacyBinding privacy;

  @NonNull
  public final UnifiedCpnTitleBarBackBinding titleBarBack;

  /**
   * containerPhone and containerVerifyCode share a type, so swapping them at a call site still
   * compiles but mixes up the two fields.
   */
  protected UnifiedActivityBindWxBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomEditTextNew containerPhone, CustomEditTextNew containerVerifyCode,
      UnifiedCpnLoginBtnBinding loginBtn, UnifiedCpnPrivacyBinding privacy,
      UnifiedCpnTitleBarBackBinding titleBarBack) {
    super(_bindingComponent, _root, _localFieldCount);
    this.containerPhone = containerPhone;
    this.containerVerifyCode = containerVerifyCode;
    this.loginBtn = loginBtn;
    this.privacy = privacy;
    this.titleBarBack = titleBarBack;
  }

  @NonNull
  public final CustomEditTextNew containerPhone;

  @NonNull
  public final CustomEditTextNew containerVerifyCode;

}
