/*
 * Shows an account-deletion web page in a WebView, but only after a session token has been fetched
 * from the backend. onCreate shows the loading dialog, reads the base URL and ids from the intent,
 * and starts an HTTP request. On a "000000" response the token is stored in xfAccountSession and
 * message 1 on messageHandler builds the WebView; a failure or any other code only dismisses the
 * dialog. The page answers through a ZTCommonJS bridge wired to finishHandler, where message 103
 * notifies the static cancelListener and closes the activity.
 */
package com.elsavia.ztapp.unified.ui.h5;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;

import app.compat.HttpClient;
import app.compat.LoadingDialog;
import app.compat.LogUtils;
import app.compat.LoginSdk;
import app.compat.StatusBarUtils;

import com.elsavia.ztapp.unified.R;

import java.lang.ref.WeakReference;

import org.json.JSONException;
import org.json.JSONObject;

public class AccountCancelationActivity extends AppCompatActivity {
    private WebView webView;
    private ZTCommonJS jsBridge;
    private String cancelUrl;
    private String cancelBaseUrl;
    private String bizId;
    private String sessionId;

    private LoadingDialog loadingDialog;

    private String pageHost;

    private String xfAccountSession;
    /**
     * Static, so a caller can register it before starting the activity; it outlives each instance
     * and is never cleared here.
     */
    private static LoginSdk.ResultCallback cancelListener;

    /**
     * The HTTP callbacks touch no views themselves: results go through runOnUiThread or
     * messageHandler.
     */
    private void requestSessionId(){
        // cancelBaseUrl comes from the ACCOUNT_CANCELATION extra; if that extra is absent, string
        // concatenation yields a URL starting with "null".
        String requestUrl = cancelBaseUrl+"/AccountService/v1/getXunFeiAccountSession";
        LogUtils.log("AccountCancelationActivity","requestUrl - "+requestUrl);
        HttpClient.get(requestUrl, new HttpClient.HttpCallback() {
            @Override
            public void onError(String errMsg) {
                LogUtils.log("AccountCancelationActivity","获取Example账号SessionID  失败 - "+errMsg);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        if(null != loadingDialog){
                            loadingDialog.dismiss();
                        }
                    }
                });
            }

            @Override
            public void onSuccess(String responseStr) {
                LogUtils.log("AccountCancelationActivity","获取Example账号SessionID  成功");
                try {
                    JSONObject jsonObject = new JSONObject(responseStr);
                    String code = jsonObject.getString("code");
                    // Only the exact code "000000" counts as success. A missing "code", "biz" or
                    // "session" key throws JSONException, which the catch turns into message 2,
                    // the same as a non-success code.
                    if("000000".equals(code)){
                        String biz = jsonObject.getString("biz");
                        if(null != biz){
                            // "biz" holds a JSON text, not an object, so it is parsed a second
                            // time to reach the session field.
                            JSONObject childObj = new JSONObject(biz);
                            xfAccountSession = childObj.getString("session");
                            LogUtils.log("AccountCancelationActivity","xfAccountSession received");
                            // xfAccountSession is set before the message is sent, so initWebView
                            // always sees the token when it builds the page URL.
                            messageHandler.sendEmptyMessage(1);
                        }
                    }else{
                        messageHandler.sendEmptyMessage(2);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                    messageHandler.sendEmptyMessage(2);
                }

            }
        });
    }


    /**
     * The no-argument Handler binds to the looper of the thread that constructs the activity, so
     * both cases run there. Message 1 builds the WebView and message 2 dismisses the dialog; other
     * codes are ignored.
     */
    @SuppressLint("HandlerLeak")
    protected Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(@NonNull Message msg) {
            switch (msg.what) {
                case 1:
                    initWebView();
                    break;
                case 2:
                    if(null != loadingDialog){
                        loadingDialog.dismiss();
                    }
                    break;
            }
            super.handleMessage(msg);
        }
    };


    private void readIntentExtras(){
        Intent intent = getIntent();
        cancelBaseUrl = intent.getStringExtra("ACCOUNT_CANCELATION");
        bizId = intent.getStringExtra("BIZ_ID");
        sessionId = intent.getStringExtra("SESSION_ID");
    }
    public static void setCancelListener(LoginSdk.ResultCallback listener) {
        AccountCancelationActivity.cancelListener = listener;
    }

    /**
     * Bound to the main looper because the bridge posts to it from WebView's JavaScript thread,
     * and finishing must happen on the UI thread.
     */
    protected Handler finishHandler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            if(msg.what == 103){
                if(null != cancelListener){
                    // A null result is passed, so the listener learns of completion only from the
                    // call itself.
                    cancelListener.onResult(null);
                }else{
                    LogUtils.log("AccountCancelationActivity","当前监听不存在 ");
                }
                AccountCancelationActivity.this.finish();
            }
        }
    };
    /**
     * Reached only through message 1, after the session token has arrived. The back button is
     * wired here too, so it has no listener before this runs.
     */
    public void initWebView() {
        jsBridge = new ZTCommonJS(this);
        jsBridge.setHandler(finishHandler);
        webView = findViewById(R.id.unified_accountCancelation_webview);
        findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (webView.canGoBack()) {
                    webView.goBack();
                } else {
                    finish();
                }
            }
        });
        // Production host is the default. A base URL containing one of the environment markers
        // switches to its matching host; for example, a URL containing "test-integ-env" gets the
        // second branch.
        pageHost = "https://account.example/pass/mobile";
        if (cancelBaseUrl.contains("dev-integ-env")) {
            pageHost = "https://accounttest.example/caccount_bizdev";
        } else if (cancelBaseUrl.contains("test-integ-env")) {
            pageHost = "https://accounttest.example/caccount";
        } else if (cancelBaseUrl.contains("test-env")) {
            pageHost = "http://203.0.113.19:19191/caccount";
        }
        // The session token is appended to the sid query parameter without URL encoding.
        cancelUrl = pageHost+"/del?aid=YOUR_APP_ID&sid="+xfAccountSession;
        WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        webSettings.setSupportZoom(true);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setDomStorageEnabled(true);
        webSettings.setBlockNetworkImage(false);
        webView.setWebViewClient(new WebViewClient() {
            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                // Hides the dialog shown in onCreate. Later navigations do not show it again.
                if (null != loadingDialog) {
                    loadingDialog.dismiss();
                }
            }

            // Every navigation is reloaded in this same WebView and returns true, so links never
            // leave the activity.
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                // 此处添加拦截操作
                view.loadUrl(url);
                return true;
            }
        });

        // 设置WebView JS交互接口
        webView.addJavascriptInterface(jsBridge, "ifly_account_js_bridge");
        if(!TextUtils.isEmpty(cancelUrl)) {
            webView.loadUrl(cancelUrl);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setNormalTheme();
        setContentView(R.layout.activity_account_cancelation);
        // The dialog is shown before the request starts, so it covers both the token fetch and the
        // first page load. Every later use checks it for null.
        loadingDialog = LoadingDialog.create(new WeakReference<>(AccountCancelationActivity.this));
        if(null != loadingDialog){
            loadingDialog.show();
        }
        // The extras must be read before requestSessionId, which builds its URL from
        // cancelBaseUrl.
        readIntentExtras();
        requestSessionId();
    }

    public void setNormalTheme() {
        StatusBarUtils.setRootViewFitsSystemWindows(this, true);
        StatusBarUtils.setTranslucentStatus(this);
        // If dark status-bar icons cannot be set, a semi-transparent black status bar is used
        // instead, keeping light icons readable.
        if (!StatusBarUtils.setStatusBarDarkTheme(this, true)) {
            StatusBarUtils.setStatusBarColor(this, 0x55000000);
        }
    }
}
