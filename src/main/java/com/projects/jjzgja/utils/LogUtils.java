/*
 * Sends debug messages to Logcat only while the app-wide debug switch is on; otherwise each call
 * does nothing.
 */
package com.projects.jjzgja.utils;

import android.util.Log;

import com.projects.jjzgja.custom.AppConfig;

/**
 * 日志，受 AppConfig.DEBUG_ENABLE 统一控制
 */
public class LogUtils {

    public static void debug(String tag, String msg) {
        if (AppConfig.DEBUG_ENABLE) {
            Log.d(tag, msg);
        }
    }
}
