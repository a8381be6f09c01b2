/*
 * Builds the Retrofit services that the app's API calls go through. One shared Retrofit instance,
 * created when the class loads, sends requests through an OkHttp client whose interceptor may move
 * them to another host, converts bodies with Gson and hands callbacks to the main looper.
 * makeService only asks that instance for an implementation of the given interface.
 */
package com.sydetro.jiwakiapp.contrib.api;

import android.os.Handler;
import android.os.Looper;

import com.sydetro.jiwakiapp.Constants;

import java.io.IOException;
import java.util.concurrent.Executor;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Builds the API services. Callbacks run on the main thread, as on a device.
 */
public class WS {

    /**
     * System property with a base address ("http://127.0.0.1:8000") that, when set, receives every
     * API request in place of the address written in AgendaAPI.
     */
    public static final String API_HOST_PROPERTY = "jiwaki.api.host";

    private static final Executor mainThread = new Executor() {
        @Override
        public void execute(Runnable command) {
            new Handler(Looper.getMainLooper()).post(command);
        }
    };

    private static final Interceptor apiHost = new Interceptor() {
        @Override
        public okhttp3.Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            // Read on every request, so setting or clearing the property takes effect on the next
            // call without rebuilding the client.
            String host = System.getProperty(API_HOST_PROPERTY);
            if (host != null && !host.isEmpty()) {
                HttpUrl target = HttpUrl.get(host);
                // Only scheme, host and port are replaced, so each request keeps its own path and
                // query on the new host.
                HttpUrl url = request.url().newBuilder()
                        .scheme(target.scheme()).host(target.host()).port(target.port()).build();
                request = request.newBuilder().url(url).build();
            }
            return chain.proceed(request);
        }
    };

    public static Retrofit retrofit = new Retrofit.Builder()
            .baseUrl(Constants.SERVER_URL)
            .client(new OkHttpClient.Builder().addInterceptor(apiHost).build())
            .addConverterFactory(GsonConverterFactory.create())
            .callbackExecutor(mainThread)
            .build();

    public static <S> S makeService(Class<S> serviceClass) {
        return retrofit.create(serviceClass);
    }
}
