/*
 * Static helpers for dp-to-pixel conversion, blank-string checks and screen width. Conversion and
 * width read the context's display metrics.
 */
package com.projects.jjzgja.utils;

import android.content.Context;

/**
 * 尺寸换算与字符串判断
 */
public class CommonUtil {

    /** dp 转 px（四舍五入） */
    public static int dip2px(Context context, float dpValue) {
        float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the int cast rounds positive values to the nearest pixel. Example:
        // 10dp at density 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * scale + 0.5f);
    }

    /** null、空串或只有空白字符时为 true */
    public static boolean isBlank(String str) {
        // trim strips only characters up to U+0020, so other Unicode spaces count as content.
        return str == null || str.trim().length() == 0;
    }

    /** 屏幕宽度（px） */
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
