/*
 * Shows a titled web page whose URL and title come from intent extras. Back navigation moves
 * through WebView history before closing. After starting the load, it reports a page-view event to
 * whichever of two static login listeners is set, tagged with the biz and session ids from
 * SessionManager.
 */
package com.elsavia.ztapp.unified.ui.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;
import com.elsavia.ztapp.unified.ui.login.OneKeyLoginActivity;

import java.util.HashMap;

import app.compat.SessionManager;
import app.compat.StatConstants;
import app.compat.StatusBarUtils;

public class UnifiedWebViewActivity extends AppCompatActivity {
    private WebView webView;
    private String pageUrl;
    private TextView titleView;

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){
        webView = findViewById(R.id.unified_web_view);
        titleView = findViewById(R.id.tv_title);
        // Same rule as onBackPressed: step back in WebView history while possible, otherwise
        // close.
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(webView.canGoBack()){
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });

        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true); // 允许与Js交互
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        // Every navigation reloads in this WebView and returns true, so links stay inside the
        // activity.
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 此处添加拦截操作
                view.loadUrl(url);
                return true;
            }
        });
        titleView.setText(getIntent().getStringExtra("unified_web_title"));
        if(!TextUtils.isEmpty(pageUrl)) {
            webView.loadUrl(pageUrl);
        }
        // Catches every exception, so a null pageUrl (which fails at equals) or a listener error
        // only skips the event.
        try {
            HashMap map = new HashMap<>();
            map.put(StatConstants.KEY_BIZ_ID, SessionManager.getInstance().getBizId());
            map.put(StatConstants.KEY_SESSION_ID, SessionManager.getInstance().getSessionId());
            // A pageUrl of exactly "1" is reported as EVENT_WEB_PAGE_ONE; any other value is
            // reported as EVENT_WEB_PAGE_OTHER.
            if(pageUrl.equals("1")){
                // NormalLoginNewActivity's listener takes priority, so at most one event is sent
                // even when both listeners are set.
                if (NormalLoginNewActivity.getTrackListener()!=null){
                    NormalLoginNewActivity.getTrackListener().onEvent(StatConstants.EVENT_CATEGORY, StatConstants.EVENT_WEB_PAGE_ONE, map);
                }else if (OneKeyLoginActivity.getLoginCallback()!=null){
                    OneKeyLoginActivity.getLoginCallback().onEvent(StatConstants.EVENT_CATEGORY, StatConstants.EVENT_WEB_PAGE_ONE, map);
                }
            }else{
                if (NormalLoginNewActivity.getTrackListener()!=null){
                    NormalLoginNewActivity.getTrackListener().onEvent(StatConstants.EVENT_CATEGORY, StatConstants.EVENT_WEB_PAGE_OTHER, map);
                }else if (OneKeyLoginActivity.getLoginCallback()!=null){
                    OneKeyLoginActivity.getLoginCallback().onEvent(StatConstants.EVENT_CATEGORY, StatConstants.EVENT_WEB_PAGE_OTHER, map);
                }
            }
        } catch (Exception ignored) {
        }
    }

    /**
     * Must run before initWebView, which loads pageUrl and reads it for the event.
     */
    private void readIntentUrl(){
        Intent intent = getIntent();
        pageUrl = intent.getStringExtra("unified_web_url");
    }

    /**
     * The system back key follows the same rule as the on-screen back button.
     */
    @Override
    public void onBackPressed() {
        if(webView.canGoBack()){
            webView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.unified_webview_activity);
        setNormalTheme();
        readIntentUrl();
        initWebView();
    }

    public void setNormalTheme() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }
}
