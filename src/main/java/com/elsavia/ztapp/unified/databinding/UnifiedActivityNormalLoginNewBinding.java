package com.elsavia.ztapp.unified.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;

/**
 * Holds the views of the normal login layout: four input containers, four nested bindings, a
 * separator and a hint text, all non-null once constructed.
 */
public abstract class UnifiedActivityNormalLoginNewBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditTextNew phoneEditText;

  @NonNull
  public final CustomEditTextNew passwordEditText;

  @NonNull
  public final CustomEditTextNew verifyCodeEditText;

  @NonNull
  public final CustomEditTextNew extraEditText;

  @NonNull
  public final UnifiedCpnLoginBtnBinding loginBtn;

  @NonNull
  public final UnifiedCpnPrivacyBinding privacy;

  @NonNull
  public final UnifiedCpnSimpleItemsOtherBinding simpleItemsOther;

  @NonNull
  public final UnifiedCpnItemsOtherLoginBinding itemsOtherLogin;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView hintText;

  /**
   * Four arguments share the type CustomEditTextNew, so a subclass passing them in the wrong order
   * still compiles and silently swaps the phone, password, verify code and extra fields.
   */
  protected UnifiedActivityNormalLoginNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditTextNew phoneEditText, CustomEditTextNew passwordEditText,
      CustomEditTextNew verifyCodeEditText, CustomEditTextNew extraEditText,
      UnifiedCpnLoginBtnBinding loginBtn, UnifiedCpnPrivacyBinding privacy,
      UnifiedCpnSimpleItemsOtherBinding simpleItemsOther,
      UnifiedCpnItemsOtherLoginBinding itemsOtherLogin, View separatorView, TextView hintText) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneEditText = phoneEditText;
    this.passwordEditText = passwordEditText;
    this.verifyCodeEditText = verifyCodeEditText;
    this.extraEditText = extraEditText;
    this.loginBtn = loginBtn;
    this.privacy = privacy;
    this.simpleItemsOther = simpleItemsOther;
    this.itemsOtherLogin = itemsOtherLogin;
    this.separatorView = separatorView;
    this.hintText = hintText;
  }
}
