package app.compat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;

@RunWith(RobolectricTestRunner.class)
public class SessionCoreTest {
    private static final String PHONE = "13800138000";

    @Before
    public void setUp() {
        TestHost.init(TestHost.config().build());
    }

    private static String post(String url, String json) throws Exception {
        CompletableFuture<String> answer = new CompletableFuture<>();
        HttpClient.post(url, json, new HttpClient.HttpCallback() {
            @Override
            public void onSuccess(String result) {
                answer.complete(result);
            }

            @Override
            public void onError(String error) {
                answer.completeExceptionally(new AssertionError(error));
            }
        });
        return answer.get(10, TimeUnit.SECONDS);
    }

    @Test
    public void initPointsServerUrlsAtTheConfiguredBaseUrl() {
        assertEquals(TestHost.server().getBaseUrl() + "/AccountService/v3/accounts/login",
                ServerUrls.getInstance().loginUrl);
    }

    @Test
    public void encryptedLoginReachesTheStandInAndIsSaved() throws Exception {
        ServerUrls urls = ServerUrls.getInstance();
        String sent = post(String.format(urls.smsSendUrl + "?phone=" + PHONE, urls.loginAction), JsonUtils.toJson(null));
        assertTrue(ApiResponse.of(sent, ApiResponse.class).isSuc());

        AuthRequestParams params = new AuthRequestParams();
        params.setUserAccount(CipherUtils.encrypt(PHONE.getBytes(), SessionManager.getInstance().getConfig().getEncryptKey()));
        params.setSmsCaptcha(TestHost.server().lastSmsCode(PHONE));
        SessionRepository session = ApiResponse.of(post(urls.loginUrl + "?method=1", params.toJsonString()), SessionRepository.class);

        assertTrue(session.isSuc());
        assertEquals(PHONE, session.getBiz().getUserInfo().getPhone());
        assertTrue(LoginManager.getInstance().saveLogin(session.getBiz()));
        BizData saved = LoginManager.getInstance().getLoginData();
        assertEquals(session.getBiz().getSessionId(), saved.getSessionId());
        assertEquals(PHONE, LoginManager.getInstance().getLastPhone());
    }

    @Test
    public void answersThatDoNotParseGiveNull() {
        assertNull(ApiResponse.of("<html>502 Bad Gateway</html>", SessionRepository.class));
        SessionRepository failure = ApiResponse.of("{\"code\":\"300002\",\"msg\":\"wrong code\"}", SessionRepository.class);
        assertNotNull(failure);
        assertFalse(failure.isSuc());
    }

    @Test
    public void aLoginWithoutSessionIsNotSaved() {
        assertFalse(LoginManager.getInstance().saveLogin(new BizData()));
        assertFalse(LoginManager.getInstance().isLoggedIn());
    }
}
