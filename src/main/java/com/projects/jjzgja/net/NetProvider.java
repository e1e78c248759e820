package com.projects.jjzgja.net;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

/**
 * 网络配置，由 Application 通过 XApi.registerProvider 注册
 */
public interface NetProvider {

    Interceptor[] configInterceptors();

    void configHttps(OkHttpClient.Builder builder);

    CookieJar configCookie();

    RequestHandler configHandler();

    /** 连接超时（毫秒），0 或负数使用默认值 */
    long configConnectTimeoutMills();

    /** 读取超时（毫秒），0 或负数使用默认值 */
    long configReadTimeoutMills();

    boolean configLogEnable();

    /** 返回 true 表示错误已处理，不再回调 onFail */
    boolean handleError(NetError error);

    boolean dispatchProgressEnable();
}
