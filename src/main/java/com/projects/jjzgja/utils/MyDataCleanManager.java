/*
 * Measures and empties the app's internal cache directory and, only when external storage is
 * mounted, its external cache directory, walking each tree recursively.
 */
package com.projects.jjzgja.utils;

import android.content.Context;
import android.os.Environment;

import java.io.File;
import java.util.Locale;

/**
 * 缓存大小统计与清理（内部缓存目录 + 外部缓存目录）
 */
public class MyDataCleanManager {

    /** 缓存总大小，如 "1.25M"；没有缓存时为 "0.00M" */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            size += getFolderSize(context.getExternalCacheDir());
        }
        // Bytes are divided by 1024 twice, so 1,310,720 bytes gives 1.25 and prints "1.25M";
        // Locale.US keeps the decimal separator a dot.
        return String.format(Locale.US, "%.2fM", size / 1024.0 / 1024.0);
    }

    /** 删除缓存目录里的全部内容（保留目录本身） */
    public static void clearAllCache(Context context) {
        deleteContents(context.getCacheDir());
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            deleteContents(context.getExternalCacheDir());
        }
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for an unreadable directory or an I/O error, and such a directory
        // counts as zero bytes.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static void deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            return;
        }
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        for (File child : children) {
            // A subdirectory is emptied first because File.delete fails on a directory that still
            // has entries; failed deletes are ignored.
            if (child.isDirectory()) {
                deleteContents(child);
            }
            child.delete();
        }
    }
}
