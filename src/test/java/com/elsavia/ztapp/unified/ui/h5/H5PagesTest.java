/*
 * Robolectric tests of the SDK's web pages: the agreement page opened from the login screen, the
 * account-cancellation page and the third-party unbind page. Each test builds a page from an
 * intent and inspects its WebView through ShadowWebView. It then drives the page's JavaScript
 * bridge (ZTCommonJS) or its back button and checks that the page loads, goes back, closes and
 * notifies the host. Bridge calls take effect only after the queued main-thread tasks run, so the
 * tests call idle() after each call and before asserting.
 */
package com.elsavia.ztapp.unified.ui.h5;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.TextView;

import com.elsavia.ztapp.unified.R;
import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowWebView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.compat.BizData;
import app.compat.LoginManager;
import app.compat.LoginSdk;
import app.compat.StatConstants;
import app.compat.TestHost;

@RunWith(RobolectricTestRunner.class)
public class H5PagesTest {
    /**
     * setUp configures this as the user-agreement URL, and the first test expects it as the URL
     * the page loads.
     */
    private static final String AGREEMENT = "https://www.accounts.example/agreement.html";

    @Before
    public void setUp() {
        TestHost.init(TestHost.config().setUserAgreementUrl(AGREEMENT).build());
    }

    @After
    public void tearDown() {
        // The track listener is static; clearing it stops one test's listener from recording
        // events in later tests.
        NormalLoginNewActivity.setTrackListener(null);
    }

    private static ShadowWebView web(Activity activity, int id) {
        return Shadows.shadowOf((WebView) activity.findViewById(id));
    }

    private static void idle() {
        Shadows.shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Extras come as key/value pairs: ("BIZ_ID", "test-app") becomes one string extra. An odd
     * number of arguments makes extras[i + 1] throw ArrayIndexOutOfBoundsException.
     */
    private static <T extends Activity> T open(Class<T> page, String... extras) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), page);
        for (int i = 0; i < extras.length; i += 2) {
            intent.putExtra(extras[i], extras[i + 1]);
        }
        return Robolectric.buildActivity(page, intent).setup().get();
    }

    @Test
    public void agreementLinkOpensPageThatLoadsGoesBackClosesAndReportsToHost() {
        List<String> events = new ArrayList<>();
        NormalLoginNewActivity.setTrackListener(new LoginSdk.LoginCallback() {
            @Override
            public void onEvent(String category, String event, HashMap<String, String> params) {
                // Each event is recorded as category/event/bizId, so one string checks all three
                // values.
                events.add(category + "/" + event + "/" + params.get(StatConstants.KEY_BIZ_ID));
            }

            @Override
            public void onLoginSuccess(String json) {
            }

            @Override
            public void onAuthCode(String authCode) {
            }
        });
        NormalLoginNewActivity login = Robolectric.setupActivity(NormalLoginNewActivity.class);
        Spanned links = (Spanned) ((TextView) login.findViewById(R.id.link_privacy_agreement)).getText();
        // The first clickable span in the privacy text is the user-agreement link; its onClick is
        // given no view.
        links.getSpans(0, links.length(), ClickableSpan.class)[0].onClick(null);
        // getNextStartedActivity removes the intent from the queue, and building the page from
        // that same intent hands the page the login screen's extras.
        Intent started = Shadows.shadowOf(login).getNextStartedActivity();
        UnifiedWebViewActivity page = Robolectric.buildActivity(UnifiedWebViewActivity.class, started).setup().get();

        // The title view holds a single space, not an empty string.
        assertEquals(" ", ((TextView) page.findViewById(R.id.tv_title)).getText().toString());
        WebView webView = page.findViewById(R.id.unified_web_view);
        ShadowWebView shadow = Shadows.shadowOf(webView);
        assertEquals(AGREEMENT, shadow.getLastLoadedUrl());
        WebSettings settings = webView.getSettings();
        assertTrue(settings.getJavaScriptEnabled() && settings.getDomStorageEnabled());
        assertEquals(WebSettings.LOAD_NO_CACHE, settings.getCacheMode());
        // Opening the page reported exactly one event, in category web_page with the host's bizId
        // test-app.
        assertEquals("[web_page/web_page_other/test-app]", events.toString());

        // A link in the page opens in place; back returns to the agreement, then closes the page.
        String link = "https://www.accounts.example/terms.html";
        // Returning true means the client loaded the link itself, in this WebView, instead of
        // leaving it to the system.
        assertTrue(shadow.getWebViewClient().shouldOverrideUrlLoading(webView, link));
        assertEquals(link, shadow.getLastLoadedUrl());
        // ShadowWebView does not build history from loadUrl, so both entries are pushed by hand to
        // give goBack a page to return to.
        shadow.pushEntryToHistory(AGREEMENT); // the engine's history of the two loaded pages
        shadow.pushEntryToHistory(link);
        // With two history entries, the first back tap calls goBack once and the page stays open.
        page.findViewById(R.id.btn_back).performClick();
        assertEquals(1, shadow.getGoBackInvocations());
        assertFalse(page.isFinishing());
        // With no earlier entry left, the second back tap finishes the page.
        page.findViewById(R.id.btn_back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void cancellationLoadsPageWithStandInSessionAndDeletedDataClosesAndCallsHost() {
        int[] results = {0};
        AccountCancelationActivity.setCancelListener(json -> results[0]++);
        AccountCancelationActivity page = open(AccountCancelationActivity.class,
                "ACCOUNT_CANCELATION", TestHost.server().getBaseUrl(), "BIZ_ID", "test-app", "SESSION_ID", "s1");
        ShadowWebView shadow = web(page, R.id.unified_accountCancelation_webview);
        // The page loads only after asynchronous work against the server's base URL, so the test
        // waits for a URL to appear.
        TestHost.waitFor(() -> shadow.getLastLoadedUrl() != null);
        assertTrue(shadow.getLastLoadedUrl(),
                shadow.getLastLoadedUrl().matches("https://account\\.example/pass/mobile/del\\?aid=.+&sid=[0-9a-f]{32}"));

        // The bridge is registered under this name, and the test calls it directly as the page's
        // JavaScript would.
        ZTCommonJS bridge = (ZTCommonJS) shadow.getJavascriptInterface("ifly_account_js_bridge");
        // A sidInvalid event with any case other than delDataSuc leaves the page open.
        bridge.onJsEvent("{\"type\":\"sidInvalid\",\"extra\":{\"case\":\"other\"}}");
        idle();
        assertFalse(page.isFinishing());
        // Only the delDataSuc case closes the page, and it calls the cancel listener exactly once.
        bridge.onJsEvent("{\"type\":\"sidInvalid\",\"extra\":{\"case\":\"delDataSuc\"}}");
        idle();
        assertTrue(page.isFinishing());
        assertEquals(1, results[0]);
    }

    @Test
    public void unbindPageGetsSavedSessionBacksOutAndReportsLogout() {
        int[] results = {0};
        ThirdPartyAcountUnbindActivity.setUnbindListener(json -> results[0]++);
        String url = "https://account.example/unbind";
        String[] extras = {"URL_UNBIND", url, "BIZ_ID", "test-app", "SESSION_ID", "sess-1"};
        ThirdPartyAcountUnbindActivity page = open(ThirdPartyAcountUnbindActivity.class, extras);
        ShadowWebView shadow = web(page, R.id.unified_unbind_web_view);
        assertEquals(url, shadow.getLastLoadedUrl());
        ZTCommonJS bridge = (ZTCommonJS) shadow.getJavascriptInterface("AndroidJs");

        // With no saved login, getInitData loads nothing new, so the last URL is still the unbind
        // page.
        bridge.getInitData("");
        idle();
        assertEquals(url, shadow.getLastLoadedUrl()); // no saved login: nothing handed to the page
        BizData login = new BizData();
        login.setSessionId("sess-1");
        // saveLogin returns true once the session is stored, and the next getInitData hands that
        // session to the page.
        assertTrue(LoginManager.getInstance().saveLogin(login));
        bridge.getInitData("");
        idle();
        String js = shadow.getLastLoadedUrl();
        // The data reaches the page as a javascript: URL that calls initData with a JSON object
        // holding bizId and sessionId.
        assertTrue(js, js.startsWith("javascript:initData('{") && js.contains("\"bizId\":\"test-app\"")
                && js.contains("\"sessionId\":\"sess-1\""));

        // navigationBackAction closes the page without calling the unbind listener.
        bridge.navigationBackAction();
        idle();
        assertTrue(page.isFinishing());
        assertEquals(0, results[0]);

        // The first page has already finished, so a new one is opened for the logoutSuc case; that
        // event closes it and calls the listener once.
        page = open(ThirdPartyAcountUnbindActivity.class, extras);
        ((ZTCommonJS) web(page, R.id.unified_unbind_web_view).getJavascriptInterface("AndroidJs"))
                .onJsEvent("{\"type\":\"logoutSuc\"}");
        idle();
        assertTrue(page.isFinishing());
        assertEquals(1, results[0]);
    }
}
