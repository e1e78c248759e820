/*
 * Process-wide singleton that tracks activities so they can all be finished at once. Activities
 * join with addActivity and leave with removeActivity. finishAll finishes every tracked one that
 * is not already finishing. All instance methods and the getter lock before touching state.
 */
package com.projects.jjzgja.utils;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * 记录存活的 Activity，用于退出登录时关闭全部页面
 */
public class ActivityManageUtil {

    private static ActivityManageUtil instance;
    private final List<Activity> activities = new ArrayList<>();

    private ActivityManageUtil() {
    }

    public static synchronized ActivityManageUtil getActivityManageUtil() {
        if (instance == null) {
            instance = new ActivityManageUtil();
        }
        return instance;
    }

    public synchronized void addActivity(Activity activity) {
        // Null and duplicate registrations are ignored, so each activity appears at most once.
        if (activity != null && !activities.contains(activity)) {
            activities.add(activity);
        }
    }

    public synchronized void removeActivity(Activity activity) {
        activities.remove(activity);
    }

    public synchronized void finishAll() {
        // Copies the list, then clears it before finishing. The loop walks a snapshot that later
        // removeActivity calls cannot change.
        List<Activity> copy = new ArrayList<>(activities);
        activities.clear();
        for (Activity activity : copy) {
            // Activities already finishing are skipped so finish is not called twice.
            if (!activity.isFinishing()) {
                activity.finish();
            }
        }
    }
}
