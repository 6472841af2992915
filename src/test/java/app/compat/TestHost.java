package app.compat;

import android.os.Looper;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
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

    public interface Steps {
        void run() throws Exception;
    }

    /**
     * Runs the steps with the SDK's service URLs pointed at a server that answers every request
     * with the body (as a 200), then points them back at the stand-in.
     */
    public static void withServerAnswering(String body, Steps steps) throws Exception {
        HttpServer other = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        other.createContext("/", exchange -> {
            byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
            exchange.sendResponseHeaders(200, bytes.length);
            exchange.getResponseBody().write(bytes);
            exchange.close();
        });
        other.start();
        Field instance = ServerUrls.class.getDeclaredField("instance");
        instance.setAccessible(true);
        Object urls = instance.get(null);
        instance.set(null, null);
        ServerUrls.init("http://127.0.0.1:" + other.getAddress().getPort());
        try {
            steps.run();
        } finally {
            instance.set(null, urls);
            other.stop(0);
        }
    }
}
