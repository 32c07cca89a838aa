package net.cylalix.app.eyu.recast.http;

import android.text.TextUtils;

import net.cylalix.app.eyu.utils.HttpActions;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/** Builds Retrofit instances over the app's one OkHttp client, with Gson and RxJava2. */
public class RetrofitClient {
    private static RetrofitClient instance;

    public static synchronized RetrofitClient getInstanse() {
        if (instance == null) {
            instance = new RetrofitClient();
        }
        return instance;
    }

    /** A Retrofit for the base URL; an empty one means the platform host, and a '/' is added. */
    public Retrofit initRetrofitModule(String baseUrl) {
        if (TextUtils.isEmpty(baseUrl)) {
            baseUrl = HttpActions.HOST;
        }
        if (!baseUrl.endsWith("/")) {
            baseUrl = baseUrl + "/";
        }
        return new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(OkhttpUtil.client())
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }
}
