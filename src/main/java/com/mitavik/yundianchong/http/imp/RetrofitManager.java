/*
 * Builds and caches the one Retrofit that request classes get from retrofit(), and wraps their
 * Observables with schedules() so the network work runs off the main thread. retrofit() reads the
 * host setting through getBaseUrl() on every call and rebuilds the client whenever it differs from
 * mBaseUrl, so a changed host takes effect on the next request. Every client carries
 * TokenInterceptor, which reads the stored token per request rather than when the client is built.
 * retrofit() and setmRetrofit() are synchronized, so mRetrofit and mBaseUrl are always updated
 * together.
 */
package com.mitavik.yundianchong.http.imp;

import com.mitavik.yundianchong.constant.Common;
import com.mitavik.yundianchong.constant.UserPre;
import com.mitavik.yundianchong.util.StringUtils;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * Base of the request classes: one shared Retrofit and the common threading.
 */
public class RetrofitManager {

    private static Retrofit mRetrofit;
    // The base URL mRetrofit was built with; a changed host setting rebuilds it.
    private static String mBaseUrl;

    /**
     * Built once and cached. Rebuilt after setmRetrofit(null) or when the saved host changed.
     */
    protected static synchronized Retrofit retrofit() {
        String baseUrl = getBaseUrl();
        if (mRetrofit == null || !baseUrl.equals(mBaseUrl)) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .addInterceptor(new TokenInterceptor())
                    .build();
            mRetrofit = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(client)
                    .addConverterFactory(GsonConverterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build();
            // Recorded only after build() returns, so if Retrofit.Builder rejects the base URL,
            // the old pair stays in place and the next call tries again.
            mBaseUrl = baseUrl;
        }
        return mRetrofit;
    }

    public static synchronized void setmRetrofit(Retrofit retrofit) {
        mRetrofit = retrofit;
        // Storing the instance's own base URL keeps retrofit() from rebuilding an injected
        // instance while its URL string equals what getBaseUrl returns; null clears both fields,
        // so the next retrofit() builds afresh.
        mBaseUrl = retrofit == null ? null : retrofit.baseUrl().toString();
    }

    /**
     * Requests run on the io scheduler, results arrive on the main thread.
     */
    protected static <T> Observable<T> schedules(Observable<T> observable) {
        // subscribeOn puts the subscription, and so the network call, on the io pool; observeOn
        // moves only the emissions, so subscribers can touch views.
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * The saved host with a trailing "/", else Common.BASE_URL.
     */
    private static String getBaseUrl() {
        String host = UserPre.getHost();
        // isEmpty covers an unset or empty host, and the trim check also sends a whitespace-only
        // host such as "   " to the default.
        if (StringUtils.isEmpty(host) || host.trim().length() == 0) {
            return Common.BASE_URL;
        }
        host = host.trim();
        if (!host.endsWith("/")) {
            host = host + "/";
        }
        return host;
    }

    /**
     * Adds the stored token as header "token" when the request is made, so a login takes effect
     * on the next request.
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = UserPre.getToken();
            // With no token the request goes out unchanged; header() replaces any "token" header
            // the call set itself instead of adding a second one.
            if (!StringUtils.isEmpty(token)) {
                request = request.newBuilder().header("token", token).build();
            }
            return chain.proceed(request);
        }
    }
}
