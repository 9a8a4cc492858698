/*
 * Static wrappers over the shared Gson from GsonHelper.
 */
package cn.aldevia.ipc.player.second.utils;

import android.text.TextUtils;

import com.google.gson.JsonSyntaxException;

import java.lang.reflect.Type;

/**
 * JSON 与对象互转；空串或格式错误时得到 null。
 */
public class JSONUtil {

    /**
     * A null object returns null, not the string "null" that Gson would produce.
     */
    public static String toJson(Object object) {
        if (object == null) {
            return null;
        }
        return GsonHelper.getInstance().getGson().toJson(object);
    }

    /**
     * Delegates to the Type overload, so plain classes and generic types go through one path.
     */
    public static <T> T fromJson(String json, Class<T> clazz) {
        return fromJson(json, (Type) clazz);
    }

    public static <T> T fromJson(String json, Type type) {
        // Null or empty input returns null without calling Gson; a JsonSyntaxException below also
        // yields null.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return GsonHelper.getInstance().getGson().fromJson(json, type);
        } catch (JsonSyntaxException e) {
            return null;
        }
    }
}
