/*
 * Shows a non-cancellable-by-outside-touch dialog whose title text is followed by clickable link
 * entries, with a login button and a cancel button. Construction inflates the layout and wires the
 * buttons: login dismisses and then notifies the optional OnLoginListener, while cancel only
 * dismisses. The title is then built from the session configuration. Links come from the session's
 * privacy list or from the configured URLs, plus an operator link from the login manager for a
 * non-zero type. Each link opens the in-app web view activity.
 */
package app.compat;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.chuanglan.shanyan_sdk.OneKeyLoginManager;
import com.chuanglan.shanyan_sdk.tool.ConfigPrivacyBean;
import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.ui.h5.UnifiedWebViewActivity;

import java.util.ArrayList;
import java.util.List;

public class PrivacyDialog extends Dialog {

    /**
     * Used to read resources and to start the web view activity when a link is clicked.
     */
    private Context context;
    /**
     * 界面标题
     */
    private TextView titleView;
    private TextView cancelButton;
    private TextView loginButton;

    public interface OnLoginListener {
        void onLogin();
    }

    /**
     * Read at click time, so setting it after construction still takes effect. When it is null,
     * the login button only dismisses.
     */
    private OnLoginListener listener;

    public void setListener(OnLoginListener listener) {
        this.listener = listener;
    }

    /**
     * Zero puts the app name in the title and skips the operator link. Any other value omits the
     * name and adds the operator link when operator info is available.
     */
    private int type;

    public PrivacyDialog(@NonNull Context context, int dialogStyle, int type) {
        super(context, dialogStyle);
        this.context = context;
        this.type = type;
        // setupViews runs inside the constructor, so the views and title text exist before show is
        // called.
        setupViews();
    }

    private void setupViews() {
        setContentView(R.layout.unified_custom_dialog_privacy);

        setCanceledOnTouchOutside(false);

        titleView = findViewById(R.id.dialog_tv_title);
        loginButton = findViewById(R.id.dialog_btn_quick_login);
        loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (listener != null) {
                    listener.onLogin();
                }
            }
        });
        cancelButton = findViewById(R.id.dialog_btn_cancel);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
        //获取配置
        RequestConfig config = SessionManager.getInstance().getConfig();
        if (titleView != null) {
            // A transparent highlight hides the background normally drawn behind a pressed link.
            titleView.setHighlightColor(context.getResources().getColor(android.R.color.transparent));
            String appName = "";
            if (config == null) {
                appName = "";
            } else {
                appName = config.getAppName();
            }
            // A blank or missing configured name falls back to a built-in default name.
            String name = TextViewUtils.isBlank(appName) ? "示例应用" : appName;
            String titleName = "请先同意" + (type == 0 ? name : "");
            titleView.setText(titleName);

            List<ConfigPrivacyBean> privacies = new ArrayList<>();
            List<ConfigPrivacyBean> privacyList = SessionManager.privacyList;
            // The session list takes priority whenever it is non-empty. Only otherwise are entries
            // built from the configuration.
            if (privacyList == null || privacyList.size() == 0) {
                String protocolUrl = "";
                String privacyUrl = "";
                // Without a config, both entries point to SessionManager.defaultUrl.
                if (config == null) {
                    protocolUrl = SessionManager.defaultUrl;
                } else {
                    protocolUrl = config.getUserAgreementUrl();
                }
                if (config == null) {
                    privacyUrl = SessionManager.defaultUrl;
                } else {
                    privacyUrl = config.getPrivacyPolicyUrl();
                }
                // An empty URL drops its entry, so zero, one or two entries may result.
                if(!TextUtils.isEmpty(protocolUrl)){
                    privacies.add(new ConfigPrivacyBean(ResourceUtils.getString(R.string.unified_clickable_label_user_agreement), protocolUrl));
                }
                if(!TextUtils.isEmpty(privacyUrl)){
                    privacies.add(new ConfigPrivacyBean(ResourceUtils.getString(R.string.unified_clickable_label_privacy_policy), privacyUrl));
                }
            } else {
                privacies.addAll(privacyList);
            }
            if (privacies.size() > 0) {
                // Entries are joined with the separator, with none after the last. Two entries A
                // and B append "A、B" after the title text.
                for (int i = 0; i < privacies.size(); i++) {
                    final ConfigPrivacyBean privacy = privacies.get(i);
                    SpannableString colorAgreement = new SpannableString(privacy.getName());
                    // Opens this entry's URL in the web view activity with a single-space title.
                    ClickableSpan privacyClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intentAgreement = new Intent();
                            intentAgreement.setClass(context, UnifiedWebViewActivity.class);
                            intentAgreement.putExtra("unified_web_url", privacy.getUrl());
                            intentAgreement.putExtra("unified_web_title", " ");
                            context.startActivity(intentAgreement);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            //取消下划线
                            ds.setColor(ds.linkColor);    //设置文字颜色
                            ds.setUnderlineText(false);
                        }
                    };
                    // The clickable span covers the whole name, and the colour span over the same
                    // range sets a fixed text colour.
                    colorAgreement.setSpan(privacyClickableSpan, 0, colorAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorAgreement = new ForegroundColorSpan(Color.parseColor("#1E64FF"));
                    colorAgreement.setSpan(foregroundColorAgreement, 0, privacy.getName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    titleView.append(colorAgreement);
                    if (i != privacies.size() - 1) {
                        titleView.append("、");
                    }
                }
            }
            // The operator info arrives as a JSON string and is parsed into OperatorInfo with
            // JSON.parseObject only when it is non-empty and type is non-zero.
            String protocol = OneKeyLoginManager.getInstance().getOperatorInfo(context);
            if (!TextUtils.isEmpty(protocol) && type != 0) {
                final OperatorInfo operatorInfo = JSON.parseObject(protocol, OperatorInfo.class);
                if (operatorInfo != null) {
                    SpannableString colorAgreement = new SpannableString(operatorInfo.getProtocolName());
                    ClickableSpan privacyClickableSpan = new ClickableSpan() {
                        @Override
                        public void onClick(@NonNull View widget) {
                            Intent intentAgreement = new Intent();
                            intentAgreement.setClass(context, UnifiedWebViewActivity.class);
                            intentAgreement.putExtra("unified_web_url", operatorInfo.getProtocolUrl());
                            intentAgreement.putExtra("unified_web_title", operatorInfo.getProtocolName());
                            context.startActivity(intentAgreement);
                        }

                        @Override
                        public void updateDrawState(TextPaint ds) {
                            //取消下划线
                            ds.setColor(ds.linkColor);    //设置文字颜色
                            ds.setUnderlineText(false);
                        }
                    };
                    colorAgreement.setSpan(privacyClickableSpan, 0, colorAgreement.length(), Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
                    ForegroundColorSpan foregroundColorAgreement = new ForegroundColorSpan(Color.parseColor("#1E64FF"));
                    colorAgreement.setSpan(foregroundColorAgreement, 0, operatorInfo.getProtocolName().length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    // The separator is appended before the operator link even when no other
                    // entries were added.
                    titleView.append("、");
                    titleView.append(colorAgreement);
                }
            }
            // 使文字中的链接可点击
            titleView.setMovementMethod(LinkMovementMethod.getInstance());
        }
    }

}
