/*
 * Wraps one shared Gson instance: both fromJson overloads take a target class or a generic Type
 * and turn a parse failure into a debug log plus null, while toJson turns any object back into a
 * string.
 */
package com.projects.jjzgja.utils;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Gson 解析；输入为 null 或格式不对时返回 null
 */
public class JSONParser {

    /**
     * One Gson object is reused by every call instead of being built for each parse.
     */
    private static final Gson GSON = new Gson();

    public static <T> T fromJson(String json, Class<T> clazz) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, clazz);
        } catch (JsonParseException e) {
            LogUtils.debug("JSONParser", "fromJson: " + e.getMessage());
            return null;
        }
    }

    /**
     * Use this overload for generic targets, such as a parameterized list, which a Class cannot
     * describe.
     */
    public static <T> T fromJson(String json, Type type) {
        if (json == null) {
            return null;
        }
        try {
            return GSON.fromJson(json, type);
        } catch (JsonParseException e) {
            LogUtils.debug("JSONParser", "fromJson: " + e.getMessage());
            return null;
        }
    }

    public static String toJson(Object object) {
        return GSON.toJson(object);
    }
}
