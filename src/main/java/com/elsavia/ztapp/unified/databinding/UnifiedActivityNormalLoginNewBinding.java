package com.elsavia.ztapp.unified.databinding;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;

/**
 * Holds the views of the normal login layout: four input containers, five nested bindings, a
 * separator and a hint text, all non-null once constructed.
 */
public abstract class UnifiedActivityNormalLoginNewBinding extends ViewDataBinding {
  @NonNull
  public final CustomEditTextNew phoneInput;

  @NonNull
  public final CustomEditTextNew passwordInput;

  @NonNull
  public final CustomEditTextNew verifyCodeInput;

  @NonNull
  public final CustomEditTextNew graphicCodeInput;

  @NonNull
  public final UnifiedCpnLoginBtnBinding loginLayout;

  @NonNull
  public final UnifiedCpnPrivacyBinding agreementLayout;

  @NonNull
  public final UnifiedCpnSimpleItemsOtherBinding loginTypeLayout;

  @NonNull
  public final UnifiedCpnItemsOtherLoginBinding itemsOtherLogin;

  @NonNull
  public final View separatorView;

  @NonNull
  public final TextView hintText;

  @NonNull
  public final UnifiedCpnTitleBarBinding titleBar;

  /**
   * Four arguments share the type CustomEditTextNew, so a subclass passing them in the wrong order
   * still compiles and silently swaps the phone, password, verify code and graphic code fields.
   */
  protected UnifiedActivityNormalLoginNewBinding(Object _bindingComponent, View _root,
      int _localFieldCount, CustomEditTextNew phoneInput, CustomEditTextNew passwordInput,
      CustomEditTextNew verifyCodeInput, CustomEditTextNew graphicCodeInput,
      UnifiedCpnLoginBtnBinding loginLayout, UnifiedCpnPrivacyBinding agreementLayout,
      UnifiedCpnSimpleItemsOtherBinding loginTypeLayout,
      UnifiedCpnItemsOtherLoginBinding itemsOtherLogin, View separatorView, TextView hintText,
      UnifiedCpnTitleBarBinding titleBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.phoneInput = phoneInput;
    this.passwordInput = passwordInput;
    this.verifyCodeInput = verifyCodeInput;
    this.graphicCodeInput = graphicCodeInput;
    this.loginLayout = loginLayout;
    this.agreementLayout = agreementLayout;
    this.loginTypeLayout = loginTypeLayout;
    this.itemsOtherLogin = itemsOtherLogin;
    this.separatorView = separatorView;
    this.hintText = hintText;
    this.titleBar = titleBar;
  }
}
