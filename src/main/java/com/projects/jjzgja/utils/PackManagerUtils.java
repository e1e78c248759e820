/*
 * Reads the installed package's versionCode through PackageManager and returns 0 when the package
 * lookup throws NameNotFoundException.
 */
package com.projects.jjzgja.utils;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * 应用包信息
 */
public class PackManagerUtils {

    /** 当前应用的 versionCode，取不到时为 0 */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager()
                    .getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            return 0;
        }
    }
}
