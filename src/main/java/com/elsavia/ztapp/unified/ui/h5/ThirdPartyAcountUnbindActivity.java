/*
 * Loads a third-party account unbind page from the URL_UNBIND extra and hands it the bizId and
 * sessionId from the intent. The page calls the AndroidJs bridge. When SessionHolder's check
 * passes, getInitData posts 100, and messageHandler answers by calling the page's initData
 * function with a JSON string. Message 101 just closes the screen; 103 closes it and notifies the
 * static unbindListener. The loading dialog is shown on each page start and hidden on each page
 * finish and on message 100.
 */
package com.elsavia.ztapp.unified.ui.h5;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.elsavia.ztapp.unified.R;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;

import app.compat.LoadingDialog;
import app.compat.LogUtils;
import app.compat.LoginSdk;
import app.compat.StatusBarUtils;

public class ThirdPartyAcountUnbindActivity extends AppCompatActivity {
    private WebView webView;
    private ZTCommonJS jsBridge;
    private String unbindUrl;
    private String bizId;
    private String sessionId;
    private LoadingDialog loadingHelper;
    /**
     * Static, so it can be set before launch; it is never cleared here.
     */
    private static LoginSdk.ResultCallback unbindListener;

    /**
     * Uses the main looper because the bridge sends from WebView's JavaScript thread, while these
     * cases touch views and finish the activity.
     */
    protected Handler messageHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 100:
                    // Not null-checked. It relies on initWebView having created the dialog before
                    // the page can reach the bridge.
                    loadingHelper.dismiss();
                    callInitData();
                    break;
                case 101:
                    finish();
                    break;
                case 103:
                    // finish only schedules destruction, so the listener below still runs.
                    finish();
                    if(null != unbindListener){
                        unbindListener.onResult(null);
                    }
                    break;
            }
        }
    };

    private void readIntentExtras(){
        Intent intent = getIntent();
        unbindUrl = intent.getStringExtra("URL_UNBIND");
        bizId = intent.getStringExtra("BIZ_ID");
        sessionId = intent.getStringExtra("SESSION_ID");
    }

    public static void setUnbindListener(LoginSdk.ResultCallback listener) {
        ThirdPartyAcountUnbindActivity.unbindListener = listener;
    }

    /**
     * Serialises both ids into one JSON object with fastjson. HashMap gives no fixed key order, so
     * the page must read the keys by name.
     */
    private String buildInitDataJson() {
        Map<String, String> initData = new HashMap<>();
        LogUtils.log("LoginManager", "bizId：" + bizId + "   sessionId present:" + !TextUtils.isEmpty(sessionId));
        initData.put("bizId", bizId);
        initData.put("sessionId",sessionId);
        return JSON.toJSONString(initData);
    }

    public void callInitData() {
        // The JSON is wrapped in single quotes, so the page's initData receives a string and must
        // parse it. For example, bizId "a1" and sessionId "s9" give
        // javascript:initData('{"bizId":"a1","sessionId":"s9"}'), with the key order possibly
        // reversed.
        String js = "javascript:initData(" + "'" + buildInitDataJson() + "')";
        webView.loadUrl(js);
    }

    public void initWebView() {
        // Created here but first shown by onPageStarted, so it appears only once a load begins.
        loadingHelper = LoadingDialog.create(new WeakReference<>(ThirdPartyAcountUnbindActivity.this));
        jsBridge = new ZTCommonJS(this);
        jsBridge.setHandler(messageHandler);
        webView = findViewById(R.id.unified_unbind_web_view);
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDisplayZoomControls(false);
        webSettings.setDomStorageEnabled(true);

        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                if(null != loadingHelper){
                    loadingHelper.dismiss();
                }
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap bitmap) {
                super.onPageStarted(view, url, bitmap);
                if(null != loadingHelper){
                    loadingHelper.show();
                }
            }

            // Keeps the default handling, unlike the other activities, which reload each URL
            // themselves.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return super.shouldOverrideUrlLoading(view, url);
            }
        });
        // 设置WebView JS交互接口
        webView.addJavascriptInterface(jsBridge, "AndroidJs");
        if(!TextUtils.isEmpty(unbindUrl)) {
            LogUtils.log("LoginManager", "加载链接：" + unbindUrl);
            // Logs only whether a session id exists, not its value.
            LogUtils.log("LoginManager", "sessionID present："+!TextUtils.isEmpty(getIntent().getStringExtra("SESSION_ID")));
            webView.loadUrl(unbindUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNormalTheme();
        setContentView(R.layout.activity_third_party_acount_unbind);
        // Extras must be read before initWebView, which loads unbindUrl and later needs both ids.
        readIntentExtras();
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
