/*
 * Runs GET, POST and PUT requests and image downloads on a shared thread pool. Each public method
 * returns at once and reports the outcome later, on a pool thread, through onSuccess or onError.
 * request reads the whole body as UTF-8 text, and getBitmap decodes the body into a Bitmap. Both
 * go through open, which turns a non-2xx status into an IOException and so into onError.
 */
package app.compat;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Asynchronous HTTP to the account service. Callbacks run on a worker thread.
 */
public class HttpClient {
    /**
     * A cached pool makes threads as needed and reuses idle ones, so concurrent requests do not
     * queue behind each other.
     */
    private static final ExecutorService EXECUTOR = Executors.newCachedThreadPool();

    public interface HttpCallback {
        void onSuccess(String result);

        void onError(String error);
    }

    public interface BitmapCallback {
        void onSuccess(Bitmap bitmap);

        void onError(String error);
    }

    public static void get(String url, HttpCallback callback) {
        request("GET", url, null, callback);
    }

    public static void post(String url, String json, HttpCallback callback) {
        request("POST", url, json, callback);
    }

    public static void put(String url, String json, HttpCallback callback) {
        request("PUT", url, json, callback);
    }

    public static void getBitmap(final String url, final BitmapCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                Bitmap bitmap;
                try {
                    // decodeStream returns null for data that is not an image, and that case is
                    // reported below.
                    bitmap = BitmapFactory.decodeStream(open("GET", url, null));
                } catch (IOException e) {
                    // String.valueOf turns a null exception message into the text "null", so
                    // onError never receives null.
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                if (bitmap == null) {
                    callback.onError("not an image: " + url);
                } else {
                    callback.onSuccess(bitmap);
                }
            }
        });
    }

    private static void request(final String method, final String url, final String json, final HttpCallback callback) {
        EXECUTOR.execute(new Runnable() {
            @Override
            public void run() {
                String body;
                // try-with-resources closes the response stream after reading or on failure.
                try (InputStream in = open(method, url, json)) {
                    ByteArrayOutputStream out = new ByteArrayOutputStream();
                    byte[] buffer = new byte[4096];
                    // Copies 4096-byte chunks until read returns -1 at end of stream.
                    for (int n; (n = in.read(buffer)) > 0; ) {
                        out.write(buffer, 0, n);
                    }
                    // The body is decoded as UTF-8 whatever charset the response declares.
                    body = out.toString("UTF-8");
                } catch (IOException e) {
                    callback.onError(String.valueOf(e.getMessage()));
                    return;
                }
                // onSuccess runs only after the stream is closed and only when reading finished
                // without an IOException.
                callback.onSuccess(body);
            }
        });
    }

    /**
     * Sends the request and returns the body of a 2xx answer; any other status is an error.
     */
    private static InputStream open(String method, String url, String json) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        connection.setRequestMethod(method);
        // Connect and read each wait at most 15 seconds. A timeout throws SocketTimeoutException,
        // an IOException, which ends in onError.
        connection.setConnectTimeout(15000);
        connection.setReadTimeout(15000);
        // Only requests with a body write output and set the JSON content type; GET passes null.
        if (json != null) {
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json;charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(json.getBytes(StandardCharsets.UTF_8));
            }
        }
        // getResponseCode blocks until the server's status line arrives.
        int status = connection.getResponseCode();
        // Integer division keeps only the status class: 200 and 204 pass, while 301 or 404 throw.
        if (status / 100 != 2) {
            connection.disconnect();
            throw new IOException("HTTP " + status + " " + url);
        }
        return connection.getInputStream();
    }
}
