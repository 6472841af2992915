/*
 * Gives final access to the register screen's four CustomEditTextNew inputs and its three included
 * bindings (title bar with back, privacy, login button). A subclass passes them to the protected
 * constructor, which stores each once after setting up ViewDataBinding.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.common.cpn.CustomEditTextNew;

/**
 * Holds the views of the register layout: four input containers (the invitation one starts
 * hidden) and three included bindings.
 */
public abstract class UnifiedActivityRegisterBinding extends ViewDataBinding {
  @NonNull
  public final UnifiedCpnLoginBtnBinding loginButton;

  @NonNull
  public final CustomEditTextNew passwordEdit;

  @NonNull
  public final CustomEditTextNew phoneEdit;

  @NonNull
  public final UnifiedCpnPrivacyBinding privacyBinding;

  @NonNull
  public final CustomEditTextNew referenceEdit;

  @NonNull
  public final UnifiedCpnTitleBarBackBinding titleBarBack;

  @NonNull
  public final CustomEditTextNew verifyCodeEdit;

  /**
   * Parameters run alphabetically by field name; since four share the type CustomEditTextNew,
   * swapping two of them compiles but binds the wrong input.
   */
  protected UnifiedActivityRegisterBinding(Object _bindingComponent, View _root,
      int _localFieldCount, UnifiedCpnLoginBtnBinding loginButton, CustomEditTextNew passwordEdit,
      CustomEditTextNew phoneEdit, UnifiedCpnPrivacyBinding privacyBinding,
      CustomEditTextNew referenceEdit, UnifiedCpnTitleBarBackBinding titleBarBack,
      CustomEditTextNew verifyCodeEdit) {
    super(_bindingComponent, _root, _localFieldCount);
    this.loginButton = loginButton;
    this.passwordEdit = passwordEdit;
    this.phoneEdit = phoneEdit;
    this.privacyBinding = privacyBinding;
    this.referenceEdit = referenceEdit;
    this.titleBarBack = titleBarBack;
    this.verifyCodeEdit = verifyCodeEdit;
  }
}
