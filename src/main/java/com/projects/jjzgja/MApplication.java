/*
 * Sets up process-wide state when the app starts: MultiDex, Fresco, the ad SDK holder and a
 * Handler on the main looper. Only in the main process does it register a NetProvider with XApi.
 * In every process it builds one OkHttpClient and hands it to OkHttpUtils. The static getters
 * return these objects and hold null until onCreate has run. The main-process check compares the
 * current process name with the application ID.
 */
package com.projects.jjzgja;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import androidx.multidex.MultiDex;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.projects.jjzgja.config.TTAdManagerHolder;
import com.projects.jjzgja.net.NetError;
import com.projects.jjzgja.net.NetProvider;
import com.projects.jjzgja.net.RequestHandler;
import com.projects.jjzgja.net.XApi;
import com.zhy.http.okhttp.OkHttpUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.CookieJar;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;

public class MApplication extends Application {

    /**
     * Set first in onCreate, because isAppMainProcess reads it through getInstance while onCreate
     * is still running.
     */
    private static MApplication instance;
    private static Handler handler;
    private static OkHttpClient okHttpClient;

    @Override
    public void onCreate() {
        super.onCreate();
        // If this ran after the main-process check, getAppNameByPID would get a null context and
        // throw. The catch would then return true, so every process would be taken for the main
        // one.
        instance = this;
        MultiDex.install(this);
        Fresco.initialize(this);
        //初始化穿山甲广告SDK
        TTAdManagerHolder.init(this);

        handler = new Handler(Looper.getMainLooper());
        //网络框架
        if (isAppMainProcess()) {// 判断当前是否为主要进程
            // Provider settings: logging on, no interceptors, nothing done to the HTTPS builder, a
            // null cookie jar, a null request handler, no progress dispatch and handleError
            // returning false. Both timeout methods return 0.
            XApi.registerProvider(new NetProvider() {

                @Override
                public boolean configLogEnable() {
                    return true;
                }

                @Override
                public Interceptor[] configInterceptors() {
                    return new Interceptor[0];
                }

                @Override
                public void configHttps(OkHttpClient.Builder builder) {

                }

                @Override
                public CookieJar configCookie() {
                    return null;
                }

                @Override
                public long configConnectTimeoutMills() {///连接超时
                    return 0;
                }

                @Override
                public long configReadTimeoutMills() {
                    return 0;
                }

                @Override
                public boolean dispatchProgressEnable() {// 是否开启进度回调
                    return false;
                }

                @Override
                public RequestHandler configHandler() {
                    return null;
                }

                @Override
                public boolean handleError(NetError error) {
                    return false;
                }


            });
        }
        // Connect and read timeouts are 10000 ms, which is 10 s each.
        okHttpClient = new OkHttpClient.Builder().connectTimeout(10000L, TimeUnit.MILLISECONDS)
                        .readTimeout(10000L, TimeUnit.MILLISECONDS)
                        .build();
        OkHttpUtils.initClient(okHttpClient);

    }

    public static MApplication getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static OkHttpClient getOkhttpClient() {
        return okHttpClient;
    }

    /// 是否为主进程
    public static boolean isAppMainProcess() {
        try {
            int pid = android.os.Process.myPid();
            String processName = getAppNameByPID(MApplication.getInstance(), pid);
            if (TextUtils.isEmpty(processName))
                return true;
            //进程名与包名一致即为主进程
            return BuildConfig.APPLICATION_ID.equalsIgnoreCase(processName);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public static String getAppNameByPID(Context context, int pid) {
        // Linear scan over the running processes, matching on pid. The empty string it returns
        // when no pid matches is read as the main process by isAppMainProcess.
        ActivityManager manager = (ActivityManager)context.getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo processInfo : manager.getRunningAppProcesses() ) {
            if (processInfo.pid == pid) {
                return processInfo.processName;
            }
        }
        return "";
    }

}
