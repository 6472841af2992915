/*
 * Builds the configuration for a one-key login authorization page and wires its custom views to a
 * caller-supplied LoginClickListener. On each call it reads the shared RequestConfig from
 * SessionManager and inflates a loading overlay, a title bar with a close button, a logo and two
 * alternative other-login layouts. It also assembles the privacy-agreement entries and text before
 * passing everything, with fixed sizes, colors and offsets, to ShanYanUIConfig.Builder. The
 * third-party-login flag picks both the privacy wording and which other-login layout is attached,
 * so the text and the buttons shown always agree.
 */
package com.elsavia.ztapp.unified.common.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.chuanglan.shanyan_sdk.tool.ShanYanUIConfig;
import com.elsavia.ztapp.unified.R;

import java.util.ArrayList;
import java.util.List;

import app.compat.DensityUtils;
import app.compat.RequestConfig;
import app.compat.ResourceUtils;
import app.compat.SessionManager;
import app.compat.TextViewUtils;

public class OneKeyLoginUi {
    /**
     * Callbacks raised from the custom views. onCloseClick comes only from the title bar,
     * onWechatLogin only from the multi-button row, and onOtherLogin from whichever other-login
     * layout is attached.
     */
    public interface LoginClickListener {
        void onCloseClick();

        void onWechatLogin();

        void onOtherLogin();
    }

    // 设置关闭按钮
    private static void setupCloseButton(Context context,
                                        RelativeLayout titleBarLayout,
                                        final LoginClickListener listener) {
        // The config is read before the view lookup, so SessionManager must already hold a config
        // even when the title bar lacks a close button.
        RequestConfig config = SessionManager.getInstance().getConfig();

        View btnClose = titleBarLayout.findViewById(R.id.btn_closing);
        // A title bar layout without btn_closing is tolerated: nothing is hidden or bound.
        if (btnClose == null) {
            return;
        }

        if (config.isCloseButtonHidden()) {
            // INVISIBLE keeps the button's space, so the rest of the title bar does not shift. No
            // click listener is attached in this case.
            btnClose.setVisibility(View.INVISIBLE);
        } else {
            btnClose.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onCloseClick();
                    }
                }
            });
        }
    }
    // -------------------------------------------------------------------
    // 构建一键登录页面UI
    // -------------------------------------------------------------------
    public static ShanYanUIConfig buildLoginUiConfig(Context context, final LoginClickListener listener) {
        // Both other-login layouts are built and bound on every call, but only one is added,
        // chosen by isThirdPartyLoginEnabled.
        RequestConfig config = SessionManager.getInstance().getConfig();
        // Every call inflates and binds new views, so each returned config owns its own view
        // instances.
        Resources resources = context.getResources();

        Drawable maskEnableLoginButtonDrawable = resources.getDrawable(R.drawable.unified_enable_login_btn_bg);
        resources.getDrawable(R.mipmap.unified_logo_default);
        Drawable uncheckedImageDrawable = resources.getDrawable(R.mipmap.unified_icon_checkbox_unchecked);
        Drawable checkedImageDrawable = resources.getDrawable(R.mipmap.unified_icon_checkbox_checked);

        LayoutInflater layoutInflater = LayoutInflater.from(context);

        // 自定义加载动画
        final RelativeLayout loadingLayout = (RelativeLayout) layoutInflater.inflate(R.layout.unified_custom_loading, null);
        // The loading overlay fills the whole page so it covers everything while the SDK shows it.
        RelativeLayout.LayoutParams loadingLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        loadingLayout.setLayoutParams(loadingLayoutParams);
        
        // 标题栏
        RelativeLayout titleBarLayout = (RelativeLayout) layoutInflater.inflate(R.layout.unified_cpn_title_bar, null);
        // The close button is bound before the title bar is handed to the builder.
        setupCloseButton(context, titleBarLayout, listener);
        
        // Logo
        RelativeLayout logoLayout = (RelativeLayout) layoutInflater.inflate(R.layout.unified_cpn_logo, null);
        ImageView logoImageView = logoLayout.findViewById(R.id.logo_default);
        if (logoImageView != null) {
            // With the logo visible and no resource id configured, the image from the layout stays
            // in place. A hidden logo is INVISIBLE rather than GONE, so the layout keeps its
            // height.
            if (config.isLogoVisible()) {
                if (config.getLogoResId() != null) {
                    logoImageView.setImageResource(config.getLogoResId());
                }
            } else {
                logoImageView.setVisibility(View.INVISIBLE);
            }
        }

        RelativeLayout.LayoutParams logoLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // Margins are given in dp and converted with dp2px, so positions scale with screen
        // density. Here the logo sits 143 dp below the top of the page.
        logoLayoutParams.setMargins(0, DensityUtils.dp2px(context, 143), 0, 0);
        logoLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        logoLayout.setLayoutParams(logoLayoutParams);

        // 其他方式登录按钮
        RelativeLayout singleOtherlayout = (RelativeLayout) layoutInflater.inflate(R.layout.unified_cpn_item_single_other_login, null);
        RelativeLayout.LayoutParams singleOtherlayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        // The single button is centered horizontally and anchored 400 dp from the top. The
        // multi-button row below is instead anchored 145 dp above the bottom.
        singleOtherlayoutParams.setMargins(0, DensityUtils.dp2px(context, 400), 0, 0);
        singleOtherlayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        singleOtherlayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        singleOtherlayout.setLayoutParams(singleOtherlayoutParams);
        // Each layout is bound as soon as it is built. The click listeners only fire for the
        // layout that is later added to the builder.
        bindOtherLoginButton(context, singleOtherlayout, listener);

        // 多种方式登录按钮
        RelativeLayout itemsOtherLayout = (RelativeLayout) layoutInflater.inflate(R.layout.unified_cpn_items_other_login, null);
        RelativeLayout.LayoutParams itemsOtherLayoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT,
                RelativeLayout.LayoutParams.WRAP_CONTENT);
        itemsOtherLayoutParams.setMargins(0, 0, 0, DensityUtils.dp2px(context, 145));
        itemsOtherLayoutParams.addRule(RelativeLayout.CENTER_HORIZONTAL);
        itemsOtherLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        itemsOtherLayout.setLayoutParams(itemsOtherLayoutParams);
        bindLoginButtons(context, itemsOtherLayout, listener);
        
        // 隐私协议文本
        String authPageText = ResourceUtils.getString(config.isThirdPartyLoginEnabled() ? R.string.unified_privacy_text_granting_to_elsavia_andthree : R.string.unified_privacy_text_granting_to_elsavia);
        String brand = config.getAppName();
        // 未配置品牌名时使用默认名称
        String privacyText = String.format(authPageText, TextViewUtils.isBlank(brand) ? "示例应用" : brand);

        List<ConfigPrivacyBean> presetPrivacyList = new ArrayList<>();
        // SessionManager.privacyList is static, shared state. When it is null or empty, two
        // default entries are built from the config's agreement and policy URLs, with labels taken
        // from string resources.
        if (SessionManager.privacyList == null || SessionManager.privacyList.size() == 0) {
            String authUserAgreementUrl = config.getUserAgreementUrl();
            String authPrivacyPolicyUrl = config.getPrivacyPolicyUrl();

            ConfigPrivacyBean agreement = new ConfigPrivacyBean(ResourceUtils.getString(R.string.unified_clickable_label_user_agreement), authUserAgreementUrl);
            ConfigPrivacyBean policy = new ConfigPrivacyBean(ResourceUtils.getString(R.string.unified_clickable_label_privacy_policy), authPrivacyPolicyUrl);
            presetPrivacyList.add(agreement);
            presetPrivacyList.add(policy);
        } else {
            // A non-empty shared list is copied into a new list, so the builder receives a list
            // separate from SessionManager's.
            presetPrivacyList.addAll(SessionManager.privacyList);
        }

        // 构建一键登录页配置
        ShanYanUIConfig.Builder uiConfig = new ShanYanUIConfig.Builder()
                .setLogoHidden(true)
                .setNavColor(Color.parseColor("#ffffff"))
                .setNavText("")
                .setNavTextColor(0xff080808)
                .setAuthNavHidden(true)
                .setNumberColor(ResourceUtils.getColor(R.color.unified_color_47494D))
                .setNumFieldOffsetY(239)
                .setNumberSize(28)
                .setCheckBoxTipDisable(true)
                .setBackPressedAvailable(false)
                .setLogBtnText(ResourceUtils.getString(R.string.unified_btn_one_key_login))
                .setLogBtnTextColor(ResourceUtils.getColor(R.color.unified_white))
                .setLogBtnImgPath(maskEnableLoginButtonDrawable)
                .setLogBtnOffsetY(332)
                .setLogBtnTextSize(18)
                .setLogBtnHeight(48)
                .setLogBtnWidth(DensityUtils.getScreenWidth(context, true) - 56)
                .setPrivacyState(config.isPrivacyChecked())
                .setPrivacyNameUnderline(true)
                .setPrivacySmhHidden(true)
                .setPrivacyGravityHorizontalCenter(true)
                .setPrivacyOffsetGravityLeft(true)
                .setPrivacyNameUnderline(false)
                .setMorePrivacy(presetPrivacyList)
                .setAppPrivacyColor(ResourceUtils.getColor(R.color.unified_medium_gray), ResourceUtils.getColor(R.color.unified_normal_blue))
                .setPrivacyOffsetBottomY(32)
                .setUncheckedImgPath(uncheckedImageDrawable)
                .setCheckedImgPath(checkedImageDrawable)
                .setcheckBoxOffsetXY(0, 8)
                .setPrivacyText(ResourceUtils.getString(R.string.unified_text_agree),
                        ResourceUtils.getString(R.string.unified_privacy_text_and),
                        ResourceUtils.getString(R.string.unified_privacy_text_dunhao),
                        ResourceUtils.getString(R.string.unified_privacy_text_dunhao),
                        privacyText)
                .setSloganTextColor(0xff8C8C8C)
                .setSloganOffsetY(285)
                .setSloganHidden(false)
                .setSloganTextSize(14)
                .setActivityTranslateAnim("", "unified_toggle_out_fade")
                .setLoadingView(loadingLayout)
                .addCustomView(logoLayout, false, false, null)
                .addCustomView(titleBarLayout, false, false, null);

        // Exactly one other-login layout is added: the multi-button row when third-party login is
        // enabled, otherwise the single button.
        if (config.isThirdPartyLoginEnabled()) {
            // The multi-button row offers onWechatLogin and onOtherLogin. The single button offers
            // only onOtherLogin.
            uiConfig.addCustomView(itemsOtherLayout, false, false, null);
        } else {
            uiConfig.addCustomView(singleOtherlayout, false, false, null);
        }

        // Custom views are registered in order: logo, title bar, then the chosen other-login
        // layout. The built config carries the loading view and the privacy list assembled above.
        return uiConfig.build();
    }

    /**
     * Expects the layout to contain single_login_other_btn and the listener to be non-null,
     * because neither is checked. The listener is called at click time, not at bind time.
     */
    private static void bindOtherLoginButton(
            Context context, RelativeLayout singleOtherlayout,
            final LoginClickListener listener) {
        View otherLoginButton = singleOtherlayout.findViewById(R.id.single_login_other_btn);
        otherLoginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOtherLogin();
            }
        });
    }
    
    /**
     * Both buttons are looked up as RelativeLayout, so the layout must use that type for both ids.
     * The "other" button here calls the same onOtherLogin as the single-button layout.
     */
    private static void bindLoginButtons(Context context,
                                         RelativeLayout wxLayout,
                                         final LoginClickListener listener) {
        RelativeLayout loginWechatButton = wxLayout.findViewById(R.id.login_wechat_btn);
        RelativeLayout loginOtherButton = wxLayout.findViewById(R.id.login_other_btn);

        loginWechatButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onWechatLogin();
            }
        });

        loginOtherButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onOtherLogin();
            }
        });
    }
}
