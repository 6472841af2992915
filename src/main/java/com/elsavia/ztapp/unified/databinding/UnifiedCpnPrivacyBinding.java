/*
 * Gives final access to the agreement checkbox; the protected constructor sets up ViewDataBinding,
 * then stores the checkbox the subclass passes.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;
import android.widget.CheckBox;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

/**
 * Holds the agreement checkbox of unified_cpn_privacy.
 */
public abstract class UnifiedCpnPrivacyBinding extends ViewDataBinding {
  @NonNull
  public final CheckBox agreementCheckBox;

  protected UnifiedCpnPrivacyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CheckBox agreementCheckBox) {
    super(_bindingComponent, _root, _localFieldCount);
    this.agreementCheckBox = agreementCheckBox;
  }
}
