package app.compat;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.function.BooleanSupplier;

import accountservice.AccountServer;

/**
 * The host's part in tests: one account stand-in for the test JVM, and the SDK initialised
 * against it the way a host app does.
 */
public final class TestHost {
    private static AccountServer server;

    public static synchronized AccountServer server() {
        if (server == null) {
            try {
                server = AccountServer.start(0);
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
        return server;
    }

    /**
     * A host's configuration pointed at the stand-in.
     */
    public static RequestConfig.RequestConfigBuilder config() {
        return new RequestConfig.RequestConfigBuilder()
                .setBaseUrl(server().getBaseUrl() + "/")
                .setEncryptKey(server().getPublicKey())
                .setSecKey(server().getSecKey())
                .setAppId("test-app")
                .setAppName("示例应用");
    }

    public static void init(RequestConfig config) {
        LoginSdk.init(RuntimeEnvironment.getApplication(), config);
    }

    /**
     * Runs the main looper until the condition holds: answers arrive on worker threads.
     */
    public static void waitFor(BooleanSupplier condition) {
        long deadline = System.currentTimeMillis() + 10000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > deadline) {
                throw new AssertionError("timed out waiting");
            }
            Shadows.shadowOf(Looper.getMainLooper()).idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
