/*
 * Gives access to search history. Saving and reading go through the citypicker FileUtils, while
 * clearing removes the "history" key from "search_history" itself, so clearing works only while
 * FileUtils keeps the list under that file and key.
 */
package com.projects.jjzgja.utils;

import android.content.Context;

import com.projects.jjzgja.citypicker.utils.FileUtils;

/**
 * 搜索历史，与 citypicker FileUtils 使用同一个 "search_history" 存储
 */
public class SPUtils {

    private static final String PREFS_NAME = "search_history";
    private static final String KEY_HISTORY = "history";

    private final Context context;

    private SPUtils(Context context) {
        this.context = context;
    }

    /**
     * Returns a new wrapper on each call that holds the application context, so no activity is
     * kept alive.
     */
    public static SPUtils getInstance(Context context) {
        return new SPUtils(context.getApplicationContext());
    }

    public void save(String history) {
        FileUtils.save(context, history);
    }

    public String[] getHistoryList() {
        return FileUtils.getHistoryList(context);
    }

    public void cleanHistory() {
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .remove(KEY_HISTORY)
                .commit();
    }
}
