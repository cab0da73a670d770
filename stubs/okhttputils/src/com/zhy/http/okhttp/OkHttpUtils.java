// Stand-in for com.zhy:okhttputils (OkHttpUtils), which Maven Central does not serve.
// Hands the work to okhttp3: one shared client, replies delivered on the main thread.
package com.zhy.http.okhttp;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.builder.GetBuilder;
import com.zhy.http.okhttp.builder.PostFormBuilder;
import com.zhy.http.okhttp.callback.Callback;
import com.zhy.http.okhttp.request.RequestCall;

import java.io.IOException;
import java.util.concurrent.Executor;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Response;

public class OkHttpUtils {
    private static volatile OkHttpUtils instance;
    private final OkHttpClient client;

    private OkHttpUtils(OkHttpClient client) {
        this.client = client;
    }

    public static OkHttpUtils getInstance() {
        if (instance == null) {
            synchronized (OkHttpUtils.class) {
                if (instance == null) {
                    instance = new OkHttpUtils(new OkHttpClient.Builder()
                            .connectTimeout(10, TimeUnit.SECONDS)
                            .readTimeout(10, TimeUnit.SECONDS)
                            .writeTimeout(10, TimeUnit.SECONDS)
                            .build());
                }
            }
        }
        return instance;
    }

    /** The main thread's handler, looked up on each use rather than kept. */
    private static Handler mainHandler() {
        return new Handler(Looper.getMainLooper());
    }

    public static GetBuilder get() {
        return new GetBuilder();
    }

    public static PostFormBuilder post() {
        return new PostFormBuilder();
    }

    public OkHttpClient getOkHttpClient() {
        return client;
    }

    /** Runs the call; parses on okhttp's thread, reports on the main thread. */
    public <T> void execute(final RequestCall requestCall, final Callback<T> callback) {
        final int id = requestCall.getId();
        final Callback<T> cb = callback;
        Call call = client.newCall(requestCall.getRequest());
        if (cb != null) {
            // onBefore is posted to the main thread here, so it runs only after execute has
            // returned, while okhttputils' RequestCall.execute calls it directly on the calling
            // thread before the request is queued.
            mainHandler().post(() -> cb.onBefore(requestCall.getRequest(), id));
        }
        call.enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call c, IOException e) {
                sendFailure(c, e, cb, id);
            }

            @Override
            public void onResponse(Call c, Response response) {
                try {
                    if (c.isCanceled()) {
                        sendFailure(c, new IOException("Canceled!"), cb, id);
                        return;
                    }
                    if (!response.isSuccessful()) {
                        sendFailure(c, new IOException("request failed, response code: " + response.code()), cb, id);
                        return;
                    }
                    if (cb == null) return;
                    T result = cb.parseNetworkResponse(response, id);
                    mainHandler().post(() -> {
                        cb.onResponse(result, id);
                        cb.onAfter(id);
                    });
                } catch (Exception e) {
                    sendFailure(c, e, cb, id);
                } finally {
                    if (response.body() != null) response.body().close();
                }
            }
        });
    }

    private void sendFailure(final Call call, final Exception e, final Callback<?> cb, final int id) {
        if (cb == null) return;
        mainHandler().post(() -> {
            cb.onError(call, e, id);
            cb.onAfter(id);
        });
    }

    /** The main-thread executor (download progress is reported through it). */
    public Executor getDelivery() {
        return mainHandler()::post;
    }
}
