// Stand-in for the com.zhy okhttputils library (not served by Maven Central):
// runs one request on the okhttp3 client given to OkHttpUtils.initClient.
package com.zhy.http.okhttp.request;

import android.os.Handler;
import android.os.Looper;

import com.zhy.http.okhttp.OkHttpUtils;
import com.zhy.http.okhttp.callback.Callback;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.HttpUrl;
import okhttp3.Request;
import okhttp3.Response;

public class RequestCall {

    private static final int ID = 0;

    private final String url;
    private final Map<String, String> params;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public RequestCall(String url, Map<String, String> params) {
        this.url = url;
        this.params = new LinkedHashMap<>(params);
    }

    /**
     * Enqueues the request. A 2xx reply goes to onResponse, any other code, IO failure or parse
     * failure to onError; both on the main thread.
     */
    public void execute(Callback<?> callback) {
        // Unlike okhttputils, whose execute calls the callback's onBefore ahead of the request and
        // onAfter once it ends, this stub calls only onResponse or onError.
        run(callback);
    }

    private <T> void run(final Callback<T> callback) {
        // A null or unparsable url reaches onError on the main thread here, whereas okhttputils
        // throws IllegalArgumentException for a null url when the request is built.
        HttpUrl httpUrl = url == null ? null : HttpUrl.parse(url);
        if (httpUrl == null) {
            deliverError(callback, null, new IllegalArgumentException("bad url: " + url));
            return;
        }
        Request.Builder builder = new Request.Builder();
        FormBody.Builder form = new FormBody.Builder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            // FormBody refuses null values; a null is sent as an empty field.
            form.add(e.getKey(), e.getValue() == null ? "" : e.getValue());
        }
        builder.url(httpUrl).post(form.build());

        OkHttpUtils.getInstance().getOkHttpClient().newCall(builder.build()).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                deliverError(callback, call, e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                try {
                    if (!response.isSuccessful()) {
                        deliverError(callback, call, new IOException("request failed with code " + response.code()));
                        return;
                    }
                    final T value = callback.parseNetworkResponse(response, ID);
                    mainHandler.post(new Runnable() {
                        @Override
                        public void run() {
                            callback.onResponse(value, ID);
                        }
                    });
                } catch (Exception e) {
                    deliverError(callback, call, e);
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliverError(final Callback<?> callback, final Call call, final Exception e) {
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                callback.onError(call, e, ID);
            }
        });
    }
}
