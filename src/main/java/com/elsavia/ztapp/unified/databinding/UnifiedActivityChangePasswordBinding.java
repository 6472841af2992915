/*
 * Gives typed, final access to the views of the change-password screen: clear and show icons,
 * phone, code and password inputs, error and countdown texts, region row, title bar, underlines
 * and layout containers. A subclass resolves each view and passes it to the protected constructor.
 * That constructor first sets up ViewDataBinding with the binding component, root and
 * observed-field count, then stores each view in its field once. Nothing here reads or changes the
 * views afterwards; callers use the fields directly.
 */
package com.elsavia.ztapp.unified.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.ViewDataBinding;

import com.elsavia.ztapp.unified.common.view.bar.TitleBar;
import com.elsavia.ztapp.unified.common.view.edittext.ResetPwCustomEditText;

/**
 * Holds the views of the change-password layout, named as ResetPasswordActivity reads them. The
 * constructor takes them in the order of their ids in the layout (alphabetical), as the subclass
 * passes them.
 */
public abstract class UnifiedActivityChangePasswordBinding extends ViewDataBinding {
  /** btn_code_clear */
  @NonNull
  public final ImageView changePwdClean;

  /**
   * This field and the others without an id note are tied to their view only by their position in
   * the constructor's parameter list.
   */
  @NonNull
  public final ImageView btnPhoneClear;

  /** btn_phone_show */
  @NonNull
  public final ImageView eyePhone;

  /** btn_psd_clear */
  @NonNull
  public final ImageView changePwdPasswordClean;

  /** btn_rpsd_clear */
  @NonNull
  public final ImageView changePwdRepeatClean;

  /**
   * changePwdBtn, changePwdError and changePwdGetCode are plain TextView fields; no click or error
   * handling for them is in this class.
   */
  @NonNull
  public final TextView changePwdBtn;

  /** change_pwd_error_hit_txt */
  @NonNull
  public final TextView changePwdError;

  @NonNull
  public final TextView changePwdGetCode;

  /** change_pwd_password_first */
  @NonNull
  public final ResetPwCustomEditText changePwdNew;

  /** change_pwd_password_two */
  @NonNull
  public final ResetPwCustomEditText changePwdRepeat;

  /** change_pwd_password_two_line: the confirm row with its underline */
  @NonNull
  public final LinearLayout changePwdOldLayout;

  /** change_pwd_phone_number */
  @NonNull
  public final ResetPwCustomEditText etChangePwdPhone;

  /** change_pwd_time: the countdown text */
  @NonNull
  public final TextView changePwdResend;

  /** change_pwd_verify_code */
  @NonNull
  public final ResetPwCustomEditText changePwdCode;

  /** getCodeLine: underline of the code row */
  @NonNull
  public final LinearLayout line;

  /** lastLine: underline of the new password row */
  @NonNull
  public final LinearLayout newPasswordLine;

  /** layout_title */
  @NonNull
  public final RelativeLayout txtChangePwdCodeTitle;

  /** ll_region_group */
  @NonNull
  public final LinearLayout changePwdRegionLayout;

  /** login_all: the page body under the title bar */
  @NonNull
  public final LinearLayout blankView;

  @NonNull
  public final LinearLayout resetLine;

  @NonNull
  public final RelativeLayout rootLayout;

  @NonNull
  public final LinearLayout sectionInput;

  @NonNull
  public final LinearLayout sectionLogin;

  /** title_bar */
  @NonNull
  public final TitleBar changePwdTitleBar;

  @NonNull
  public final LinearLayout topLine;

  /** tv_region */
  @NonNull
  public final TextView changePwdRegion;

  /**
   * Each view argument lands in the field of the same name, so a subclass must pass them in
   * exactly this order. With five ImageView and four ResetPwCustomEditText parameters, swapping
   * two of the same type still compiles: swapping changePwdNew and changePwdRepeat, for example,
   * would make callers read the confirm text as the new password.
   */
  protected UnifiedActivityChangePasswordBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView changePwdClean, ImageView btnPhoneClear, ImageView eyePhone,
      ImageView changePwdPasswordClean, ImageView changePwdRepeatClean, TextView changePwdBtn,
      TextView changePwdError, TextView changePwdGetCode, ResetPwCustomEditText changePwdNew,
      ResetPwCustomEditText changePwdRepeat, LinearLayout changePwdOldLayout,
      ResetPwCustomEditText etChangePwdPhone, TextView changePwdResend,
      ResetPwCustomEditText changePwdCode, LinearLayout line, LinearLayout newPasswordLine,
      RelativeLayout txtChangePwdCodeTitle, LinearLayout changePwdRegionLayout,
      LinearLayout blankView, LinearLayout resetLine, RelativeLayout rootLayout,
      LinearLayout sectionInput, LinearLayout sectionLogin, TitleBar changePwdTitleBar,
      LinearLayout topLine, TextView changePwdRegion) {
    // The base class is set up before any field is stored; _localFieldCount sizes its table of
    // observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.changePwdClean = changePwdClean;
    this.btnPhoneClear = btnPhoneClear;
    this.eyePhone = eyePhone;
    this.changePwdPasswordClean = changePwdPasswordClean;
    this.changePwdRepeatClean = changePwdRepeatClean;
    this.changePwdBtn = changePwdBtn;
    this.changePwdError = changePwdError;
    this.changePwdGetCode = changePwdGetCode;
    this.changePwdNew = changePwdNew;
    this.changePwdRepeat = changePwdRepeat;
    // Per its field note this holds the confirm-password row despite its name, so hiding it hides
    // that row together with its underline.
    this.changePwdOldLayout = changePwdOldLayout;
    this.etChangePwdPhone = etChangePwdPhone;
    this.changePwdResend = changePwdResend;
    this.changePwdCode = changePwdCode;
    this.line = line;
    this.newPasswordLine = newPasswordLine;
    this.txtChangePwdCodeTitle = txtChangePwdCodeTitle;
    this.changePwdRegionLayout = changePwdRegionLayout;
    this.blankView = blankView;
    this.resetLine = resetLine;
    this.rootLayout = rootLayout;
    this.sectionInput = sectionInput;
    this.sectionLogin = sectionLogin;
    this.changePwdTitleBar = changePwdTitleBar;
    this.topLine = topLine;
    this.changePwdRegion = changePwdRegion;
  }
}
