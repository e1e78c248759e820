/*
 * Central network entry point. registerProvider stores a NetProvider. getService builds a Retrofit
 * service on first use for each base URL and interface pair, and caches it. buildClient turns the
 * provider's settings into an OkHttpClient. Callers apply the two transformers in order:
 * getApiTransformer turns a DataStringBean with a non-200 code into a BusinessError, and
 * getScheduler runs the request on io and delivers results on the main thread. Services built
 * before any provider is registered use a plain default client until registerProvider clears the
 * cache.
 */
package com.projects.jjzgja.net;

import com.projects.jjzgja.bean.DataStringBean;

import org.reactivestreams.Publisher;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Flowable;
import io.reactivex.FlowableTransformer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;
import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 网络入口：按注册的 NetProvider 构建并缓存 Retrofit 服务
 */
public class XApi {

    private static NetProvider sProvider;
    /**
     * Keyed by baseUrl#interface-name. getService and registerProvider both guard it with the
     * class lock.
     */
    private static final Map<String, Object> sServices = new HashMap<>();

    public static synchronized void registerProvider(NetProvider provider) {
        sProvider = provider;
        // 新的配置只对之后构建的服务生效，清空缓存让下次请求按新配置重建
        sServices.clear();
    }

    public static NetProvider getProvider() {
        return sProvider;
    }

    @SuppressWarnings("unchecked")
    public static synchronized <S> S getService(String baseUrl, Class<S> service) {
        String key = baseUrl + "#" + service.getName();
        Object cached = sServices.get(key);
        if (cached != null) {
            return (S) cached;
        }
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .client(buildClient(sProvider))
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
        S created = retrofit.create(service);
        sServices.put(key, created);
        return created;
    }

    private static OkHttpClient buildClient(NetProvider provider) {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        // With no provider, the client keeps every OkHttp default.
        if (provider == null) {
            return builder.build();
        }
        // 0 或负数保留 OkHttp 的默认超时（NetProvider 的约定；OkHttp 的 0 表示永不超时）
        if (provider.configConnectTimeoutMills() > 0) {
            builder.connectTimeout(provider.configConnectTimeoutMills(), TimeUnit.MILLISECONDS);
        }
        if (provider.configReadTimeoutMills() > 0) {
            builder.readTimeout(provider.configReadTimeoutMills(), TimeUnit.MILLISECONDS);
        }

        // OkHttp runs interceptors in the order they are added. Provider interceptors therefore
        // run first, in array order, followed by the handler interceptor and then logging. Null
        // entries are skipped.
        Interceptor[] interceptors = provider.configInterceptors();
        if (interceptors != null) {
            for (Interceptor interceptor : interceptors) {
                if (interceptor != null) {
                    builder.addInterceptor(interceptor);
                }
            }
        }

        final RequestHandler handler = provider.configHandler();
        if (handler != null) {
            builder.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request request = handler.onBeforeRequest(chain.request(), chain);
                    // A null from onBeforeRequest sends the original request unchanged.
                    if (request == null) {
                        request = chain.request();
                    }
                    Response response = chain.proceed(request);
                    // onAfterRequest gets the response from the rest of the chain and may replace
                    // it; null keeps the original.
                    Response handled = handler.onAfterRequest(response, chain);
                    return handled != null ? handled : response;
                }
            });
        }

        if (provider.configLogEnable()) {
            HttpLoggingInterceptor logging = new HttpLoggingInterceptor();
            // BODY level logs the headers and bodies of every request and response.
            logging.setLevel(HttpLoggingInterceptor.Level.BODY);
            builder.addInterceptor(logging);
        }

        CookieJar cookieJar = provider.configCookie();
        if (cookieJar != null) {
            builder.cookieJar(cookieJar);
        }

        // Called last, so the provider can change anything already set on the builder.
        provider.configHttps(builder);
        return builder.build();
    }

    /**
     * 服务器返回 code 不是 200 时转为 BusinessError
     */
    public static <T> FlowableTransformer<T, T> getApiTransformer() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                return upstream.flatMap(new Function<T, Publisher<T>>() {
                    @Override
                    public Publisher<T> apply(T value) {
                        // Values that are not DataStringBean pass through unchanged.
                        if (value instanceof DataStringBean) {
                            DataStringBean bean = (DataStringBean) value;
                            if (bean.code != 200) {
                                // Example: code 500 with a null msg becomes the message 请求失败(500).
                                String msg = bean.msg != null ? bean.msg : "请求失败(" + bean.code + ")";
                                return Flowable.error(new NetError(msg, NetError.BusinessError));
                            }
                        }
                        return Flowable.just(value);
                    }
                });
            }
        };
    }

    /**
     * 子线程请求，主线程回调
     */
    public static <T> FlowableTransformer<T, T> getScheduler() {
        return new FlowableTransformer<T, T>() {
            @Override
            public Publisher<T> apply(Flowable<T> upstream) {
                // subscribeOn io keeps the request off the main thread. observeOn main lets onNext
                // and onFail touch views.
                return upstream.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread());
            }
        };
    }
}
