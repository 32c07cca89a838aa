package net.cylalix.app.eyu.manager;

import android.os.Handler;
import android.os.Looper;

import org.json.JSONObject;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.HttpUrl;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

/**
 * A callback HTTP loader: start a GET or a JSON POST, and the listener hears OnStart, then OnEnd
 * with the parsed body or OnError with a message, all on the main thread. Subclasses turn the body
 * into T ({@link #parseResult}) and add their own requests on top of the start methods.
 */
public abstract class AbstractWebLoadManager<T> {

    public interface OnWebLoadListener<T> {
        void OnStart();

        void OnError(String msg);

        void OnEnd(T result);
    }

    private static final MediaType JSON = MediaType.parse("application/json; charset=utf-8");
    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();
    private static final Handler MAIN = new Handler(Looper.getMainLooper());

    protected OnWebLoadListener<T> mOnWebLoadListener;

    public void setOnWebLoadListener(OnWebLoadListener<T> listener) {
        mOnWebLoadListener = listener;
    }

    /** The body as T; an exception reports OnError. */
    protected abstract T parseResult(String body) throws Exception;

    /** GET url, with params (may be null) added to its query. */
    public void startLoadGet(String url, Map<String, String> params) {
        HttpUrl httpUrl = HttpUrl.parse(url);
        if (httpUrl == null) {
            start();
            error("无效的地址: " + url);
            return;
        }
        HttpUrl.Builder builder = httpUrl.newBuilder();
        if (params != null) {
            for (Map.Entry<String, String> e : params.entrySet()) {
                builder.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        load(new Request.Builder().url(builder.build()).get());
    }

    /** GET of a form-style URL: the same as {@link #startLoadGet}, params going into the query. */
    public void startFormLoadGet(String url, Map<String, String> params) {
        startLoadGet(url, params);
    }

    /** POST params to url as a JSON object. */
    public void startJsonLoad(String url, Map<String, String> params) {
        String json = new JSONObject(params == null ? new HashMap<String, String>() : params).toString();
        Request.Builder builder;
        try {
            builder = new Request.Builder().url(url).post(RequestBody.create(JSON, json));
        } catch (IllegalArgumentException e) {
            start();
            error("无效的地址: " + url);
            return;
        }
        load(builder);
    }

    private void load(Request.Builder request) {
        start();
        CLIENT.newCall(request.build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                error("网络连接失败，请稍后再试");
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    String body = response.body() == null ? "" : response.body().string();
                    if (!response.isSuccessful()) {
                        error("请求失败(" + response.code() + ")");
                        return;
                    }
                    final T result = parseResult(body);
                    MAIN.post(() -> {
                        if (mOnWebLoadListener != null) {
                            mOnWebLoadListener.OnEnd(result);
                        }
                    });
                } catch (Exception e) {
                    error("数据解析失败");
                } finally {
                    response.close();
                }
            }
        });
    }

    private void start() {
        if (mOnWebLoadListener != null) {
            mOnWebLoadListener.OnStart();
        }
    }

    private void error(final String msg) {
        MAIN.post(() -> {
            if (mOnWebLoadListener != null) {
                mOnWebLoadListener.OnError(msg);
            }
        });
    }
}
