package app.net;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.List;

import org.json.JSONObject;

/**
 * The app's HTTP helper: a form POST of name/value pairs whose reply is read as JSON, and plain
 * downloads. Every request of the app goes through url(), the one place that reads the server
 * setting, the system property "golfcount.server" (for example http://localhost:8080): when set,
 * it replaces the scheme and host (and port) of every URL the app gives; when unset, the URLs
 * stand as written.
 */
public final class ApiClient {
    public static final String SERVER_PROPERTY = "golfcount.server";
    private static final String TAG = "ApiClient";
    private static final int TIMEOUT_MS = 15000;

    private ApiClient() {
    }

    /** The URL a request really goes to. */
    public static String url(String url) {
        // Read on every call, so a change to the property applies to the next request.
        String server = System.getProperty(SERVER_PROPERTY);
        if (server == null || server.isEmpty()) {
            return url;
        }
        int scheme = url.indexOf("://");
        // Without "://", everything up to the first /, ? or # counts as the host.
        int pathStart = scheme < 0 ? 0 : scheme + 3;
        while (pathStart < url.length() && "/?#".indexOf(url.charAt(pathStart)) < 0) {
            pathStart++;
        }
        String path = url.substring(pathStart);
        return server.replaceAll("/+$", "") + (path.startsWith("/") ? path : "/" + path);
    }

    /**
     * Posts the pairs as a form and returns the reply read as a JSON object, or null when the
     * request fails or the reply is not JSON.
     */
    public static JSONObject post(String url, List<NameValuePair> params) {
        HttpURLConnection connection = null;
        try {
            StringBuilder form = new StringBuilder();
            for (NameValuePair pair : params) {
                if (form.length() > 0) {
                    form.append('&');
                }
                // URLEncoder writes UTF-8 percent escapes and turns spaces into +.
                form.append(URLEncoder.encode(pair.name, "UTF-8"));
                // A null value is sent as the bare name.
                if (pair.value != null) {
                    form.append('=').append(URLEncoder.encode(pair.value, "UTF-8"));
                }
            }
            // The form is built before connecting, so an encoding failure never opens a
            // connection.
            connection = open(url);
            connection.setRequestMethod("POST");
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(form.toString().getBytes(StandardCharsets.UTF_8));
            }
            // A status of 400 or above makes getInputStream throw, which ends in the null return.
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream reply = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                for (int read; (read = in.read(buffer)) != -1; ) {
                    reply.write(buffer, 0, read);
                }
                // A reply that is not a JSON object throws JSONException, caught below.
                return new JSONObject(reply.toString("UTF-8"));
            }
        } catch (Exception e) {
            Log.w(TAG, "POST " + url + " failed", e);
            return null;
        } finally {
            // Runs on every path, after the try-with-resources blocks have closed the streams.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    /** Opens a GET of the URL; the caller closes the stream. Null when the request fails. */
    public static InputStream openStream(String url) {
        try {
            return open(url).getInputStream();
        } catch (IOException e) {
            Log.w(TAG, "GET " + url + " failed", e);
            return null;
        }
    }

    /** Downloads and decodes an image; null when the download fails or is not an image. */
    public static Bitmap downloadBitmap(String url) {
        InputStream in = openStream(url);
        if (in == null) {
            return null;
        }
        try {
            // decodeStream returns null for data it cannot decode.
            return BitmapFactory.decodeStream(in);
        } finally {
            try {
                // The stream is closed whether or not decoding worked.
                in.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    private static HttpURLConnection open(String url) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url(url)).openConnection();
        // The 15 s limits apply to connecting and to each single read, not to the whole request.
        connection.setConnectTimeout(TIMEOUT_MS);
        connection.setReadTimeout(TIMEOUT_MS);
        return connection;
    }
}
