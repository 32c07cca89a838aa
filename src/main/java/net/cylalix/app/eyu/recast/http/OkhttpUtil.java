/*
 * Lazily builds one shared OkHttpClient with a 15 s connect and a 30 s read timeout, reused by
 * every caller.
 */
package net.cylalix.app.eyu.recast.http;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/** The app's one OkHttp client, and a blocking GET on it. */
public class OkhttpUtil {
    private static OkHttpClient client;

    /**
     * Synchronized so that two threads arriving first at once cannot build two clients.
     */
    public static synchronized OkHttpClient client() {
        if (client == null) {
            client = new OkHttpClient.Builder()
                    .connectTimeout(15, TimeUnit.SECONDS)
                    .readTimeout(30, TimeUnit.SECONDS)
                    .build();
        }
        return client;
    }

    public static Response onSyncGet(String url) throws IOException {
        // execute() blocks the calling thread, and the caller must close the returned Response.
        return client().newCall(new Request.Builder().url(url).get().build()).execute();
    }
}
