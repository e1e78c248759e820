/*
 * Reads text assets and keeps a search history in the private preferences file "search_history"
 * under key "history". The history is one string in which every entry is followed by a comma. save
 * appends one entry per call, and getHistoryList splits the string back and returns at most the
 * three newest entries.
 */
package com.projects.jjzgja.citypicker.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.AssetManager;

import com.projects.jjzgja.utils.LogUtils;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class FileUtils {

    private static final String TAG = FileUtils.class.getSimpleName();

    /**
     * Reads an asset and joins its lines with no separator. On IOException it returns whatever was
     * read before the failure, possibly "". The asset is closed either way.
     */
    public static String getJson(String fileName, Context context) {
        StringBuilder stringBuilder = new StringBuilder();
        AssetManager am = context.getAssets();
        try (BufferedReader bf = new BufferedReader(new InputStreamReader(
                am.open(fileName)))) {
            String line;

            while ((line = bf.readLine()) != null) {
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return stringBuilder.toString();
    }

    public static String[] getHistoryList(Context context) {
        SharedPreferences preferences = context.getSharedPreferences(
                "search_history", Context.MODE_PRIVATE);
        String history = preferences.getString("history", "");
        LogUtils.debug(TAG, "getHistoryList: " + history);
        // split drops trailing empty strings, so "a,b,c,d," gives [a,b,c,d] and the copy returns
        // [b,c,d], oldest first; an empty history gives a one-element array holding "".
        String[] historyArrays = history.split(",");
        if (historyArrays.length > 3) {
            String[] createdStringArrays = new String[3];
            System.arraycopy(historyArrays, historyArrays.length - 3, createdStringArrays, 0, createdStringArrays.length);
            return createdStringArrays;
        }
        return historyArrays;
    }

    public static void save(Context context, String string) {
        SharedPreferences preferences = context.getSharedPreferences(
                "search_history", Context.MODE_PRIVATE);
        String value = preferences.getString("history", "");
        // Appends without checking for duplicates, so the same search saved twice appears twice.
        StringBuilder builder = new StringBuilder(value).append(string + ",");
        SharedPreferences.Editor editor = preferences.edit();
        editor.putString("history", builder.toString());
        // commit writes synchronously, so a getHistoryList call after save sees the new entry.
        editor.commit();
    }
}
