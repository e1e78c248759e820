/*
 * Stores the signed-in user as a Gson string in private SharedPreferences and reads it back on
 * every getUserInfo call, with no copy cached in memory. Writes go through commit, so they are on
 * disk before the method returns.
 */
package com.projects.jjzgja.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.projects.jjzgja.MApplication;
import com.projects.jjzgja.bean.UserInfo;

/**
 * 当前登录用户，以 JSON 保存在 SharedPreferences "login_user" 的 "user" 中
 */
public class LoginApi {

    private static final String PREFS_NAME = "login_user";
    private static final String KEY_USER = "user";

    private static LoginApi instance;

    private LoginApi() {
    }

    public static synchronized LoginApi getInstance() {
        if (instance == null) {
            instance = new LoginApi();
        }
        return instance;
    }

    /**
     * Preferences are looked up from the application object on each call, so the singleton never
     * holds a Context.
     */
    private SharedPreferences prefs() {
        return MApplication.getInstance().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    /** 未登录时返回 null */
    public UserInfo getUserInfo() {
        String json = prefs().getString(KEY_USER, null);
        if (json == null) {
            return null;
        }
        // Stored text that Gson cannot parse also gives null, so callers treat it the same as
        // being logged out.
        return JSONParser.fromJson(json, UserInfo.class);
    }

    /** 保存（或覆盖）当前登录用户；传 null 等同于退出登录 */
    public void updateCurrentLoginUser(UserInfo userInfo) {
        if (userInfo == null) {
            logout();
            return;
        }
        prefs().edit().putString(KEY_USER, JSONParser.toJson(userInfo)).commit();
    }

    public void logout() {
        prefs().edit().remove(KEY_USER).commit();
    }
}
