/*
 * Holds one process-wide Json converter behind static accessors. get lazily creates a GsonImpl
 * when none is set, set installs any implementation, and setDefault always replaces the current
 * one with a new GsonImpl. The abstract methods form the conversion contract that callers use
 * through get.
 */
package com.zenlavex.homemate.common.lib.parser;

import java.lang.reflect.Type;
import java.util.List;

public abstract class Json {

    private static Json json;

    /**
     * Passing null clears the holder, so the next get call falls back to a new GsonImpl.
     */
    public static Json set(Json json) {
        Json.json = json;
        return Json.json;
    }

    public static Json setDefault() {
        json = new GsonImpl();
        return json;
    }

    public static Json get() {
        if (json == null) {
            json = new GsonImpl();
        }
        return json;
    }

    public abstract String toJson(Object object);

    public abstract <T> T toObject(String jsonString, Class<T> clazz);

    /**
     * 一般解析集合Type type=new TypeToken<List<Count>>() {}.getType();Json.get().toObject(jsonString, type)
     */
    public abstract <T> T toObject(String jsonString, Type type);

    public abstract <T> T toObject(byte[] object, Class<T> clazz);

    public abstract <T> T[] toArray(String jsonString, Class<T[]> clazz);

    public abstract <T> List<T> toList(String jsonString, Class<T[]> clazz);
}
