/*
 * Static helpers that check whether external storage is mounted and wrap a File in a FileProvider
 * content Uri.
 */
package com.projects.jjzgja.utils;

import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import androidx.core.content.FileProvider;

import com.projects.jjzgja.BuildConfig;

import java.io.File;

/**
 * 存储卡判断与 FileProvider 地址
 */
public class CommonUtils {

    /** 外部存储是否可用 */
    public static boolean isSdcardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** 通过 FileProvider 把文件转为可分享给其他应用的 content:// 地址 */
    public static Uri getUriForFile(Context context, File file) {
        // The authority is the application id plus .fileprovider. It must match the authority of a
        // FileProvider declared for the app, or getUriForFile throws IllegalArgumentException.
        return FileProvider.getUriForFile(context, BuildConfig.APPLICATION_ID + ".fileprovider", file);
    }
}
