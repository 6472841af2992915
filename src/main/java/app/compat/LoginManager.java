/*
 * A process-wide singleton that stores the login data as JSON, plus the last phone, in the private
 * "unified_login" preferences. It reads them back on every call, and it needs SessionManager to
 * hold a context first, as LoginSdk.init arranges.
 */
package app.compat;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the saved login and the last phone that logged in, across restarts.
 */
public class LoginManager {
    private static final LoginManager INSTANCE = new LoginManager();
    private static final String KEY_LOGIN = "login";
    private static final String KEY_LAST_PHONE = "last_phone";

    public static LoginManager getInstance() {
        return INSTANCE;
    }

    private SharedPreferences preferences() {
        return SessionManager.getInstance().getContext().getSharedPreferences("unified_login", Context.MODE_PRIVATE);
    }

    /**
     * @return false when there is no session to save or it could not be written
     */
    public boolean saveLogin(BizData bizData) {
        // A null login or a blank session id counts as nothing to save, and nothing is written.
        if (bizData == null || TextViewUtils.isBlank(bizData.getSessionId())) {
            return false;
        }
        SharedPreferences.Editor editor = preferences().edit().putString(KEY_LOGIN, JsonUtils.toJson(bizData));
        // The last phone changes only when the login carries a non-blank phone; otherwise the
        // earlier value stays.
        if (bizData.getUserInfo() != null && !TextViewUtils.isBlank(bizData.getUserInfo().getPhone())) {
            editor.putString(KEY_LAST_PHONE, bizData.getUserInfo().getPhone());
        }
        // commit writes synchronously and reports whether the write succeeded, which becomes the
        // return value.
        return editor.commit();
    }

    public BizData getLoginData() {
        String json = preferences().getString(KEY_LOGIN, null);
        return json == null ? null : ApiResponse.of(json, BizData.class);
    }

    public boolean isLoggedIn() {
        // True whenever the stored JSON parses to a non-null object; no other check on the session
        // is made here.
        return getLoginData() != null;
    }

    public String getLastPhone() {
        return preferences().getString(KEY_LAST_PHONE, null);
    }
}
