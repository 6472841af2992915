/*
 * Runs the SDK's login start as a host app would and captures the first screen. An account server
 * is started, the SDK is initialised with its URL and keys, and startLogin is called from a plain
 * host activity. The activity it requests is then built from the recorded intent, and its views
 * are printed and drawn into a PNG. Native graphics and the fixed 360x720 dp xhdpi screen make the
 * drawing real and its size fixed.
 */
package example;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.elsavia.ztapp.unified.ui.login.NormalLoginNewActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.HashMap;

import accountservice.AccountServer;
import app.compat.LoginSdk;
import app.compat.RequestConfig;

/**
 * A host app's part, with Robolectric as the host: start the account stand-in, initialise the
 * SDK, start login, then print the first screen and save it as target/login-screen.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h720dp-xhdpi")
public class LoginExample {

    @Test
    public void startLogin() throws Exception {
        // The server's base URL, public key and sec key feed the SDK configuration below.
        AccountServer server = AccountServer.start(0);
        LoginSdk.init(RuntimeEnvironment.getApplication(), new RequestConfig.RequestConfigBuilder()
                .setBaseUrl(server.getBaseUrl())
                .setEncryptKey(server.getPublicKey())
                .setSecKey(server.getSecKey())
                .setAppName("示例应用")
                .setLogoVisible(true)
                .setUserAgreementUrl("https://example.com/user-agreement")
                .setPrivacyPolicyUrl("https://example.com/privacy-policy")
                .build());

        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        LoginSdk.startLogin(host, new LoginSdk.LoginCallback() {
            @Override
            public void onEvent(String category, String event, HashMap<String, String> params) {
            }

            @Override
            public void onLoginSuccess(String json) {
                System.out.println("logged in: " + json);
            }

            @Override
            public void onAuthCode(String authCode) {
            }
        });
        // startLogin only requests the login activity; Robolectric records the intent, and
        // building the screen from it is the launch.
        Intent started = Shadows.shadowOf(host).getNextStartedActivity();
        // visible() attaches the window, so the decor view is laid out with a size to draw at.
        Activity screen = Robolectric.buildActivity(NormalLoginNewActivity.class, started).setup().visible().get();

        View root = screen.getWindow().getDecorView();
        print(root);
        // At xhdpi, 360x720 dp is 720x1440 px, which is the bitmap size when the decor fills the
        // screen.
        Bitmap shot = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(shot));
        try (OutputStream png = new FileOutputStream("target/login-screen.png")) {
            // The quality of 100 has no effect, since PNG is lossless.
            shot.compress(Bitmap.CompressFormat.PNG, 100, png);
        }
        System.out.println("screenshot: target/login-screen.png");
        server.stop();
    }

    /**
     * Prints visible views depth first; a hidden view skips its whole subtree. EditText is tested
     * before TextView because it is one, so fields print their hint and texts with a click
     * listener print as buttons. Empty texts print nothing, and only ViewGroups are descended
     * into.
     */
    private static void print(View view) {
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        if (view instanceof EditText) {
            System.out.println("field:  " + ((EditText) view).getHint());
        } else if (view instanceof TextView && ((TextView) view).length() > 0) {
            System.out.println((view.hasOnClickListeners() ? "button: " : "text:   ") + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
