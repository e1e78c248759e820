/*
 * Builds service addresses from system properties, each with a fixed fallback. Also exposes a
 * Retrofit interface for the app server's form-encoded POST endpoints, each of which answers with
 * a DataStringBean.
 */
package com.projects.jjzgja.api;

import com.projects.jjzgja.bean.DataStringBean;
import com.projects.jjzgja.net.XApi;

import java.util.Map;

import io.reactivex.Flowable;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;

/**
 * 服务地址（每次调用时读取系统属性）与应用服务器接口
 */
public class APPApi {

    /** 应用服务器地址，不带结尾的 / */
    public static String getBaseUrl() {
        // The property is read on every call, so setting "jjzgja.server" later redirects the calls
        // made after that. The fallback applies while it is unset.
        return System.getProperty("jjzgja.server", "http://203.0.113.10");
    }

    /** 垃圾分类查询服务 */
    public static String getRubbishSearchUrl() {
        return System.getProperty("jjzgja.rubbish", "http://apis.juhe.cn/rubbish/search");
    }

    /** 新闻头条服务 */
    public static String getNewsUrl() {
        return System.getProperty("jjzgja.news", "http://v.juhe.cn/toutiao/index");
    }

    public static HttpService getHttpService() {
        // The "/" is appended because Retrofit needs a base URL that ends in a slash, and
        // getBaseUrl returns one without it. Relative paths such as "api/login" then resolve under
        // it.
        return XApi.getService(getBaseUrl() + "/", HttpService.class);
    }

    /**
     * Each method sends the map's entries as form fields. Nothing is sent until the returned
     * Flowable is subscribed to.
     */
    public interface HttpService {

        @FormUrlEncoded
        @POST("api/login")
        Flowable<DataStringBean> login(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("api/register")
        Flowable<DataStringBean> register(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("api/category")
        Flowable<DataStringBean> category(@FieldMap Map<String, Object> map);

        @FormUrlEncoded
        @POST("api/categoryList")
        Flowable<DataStringBean> categoryList(@FieldMap Map<String, Object> map);
    }
}
