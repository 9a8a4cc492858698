/*
 * Implements the Json conversion contract on top of one lazily built Gson instance that every
 * method reaches through getGson. Each parsing method catches only JsonSyntaxException. It logs
 * the offending text and the target type, then returns null, so callers must treat null as a parse
 * failure. toList builds on toArray and turns that null into an empty list. The nested Date
 * adapters encode a Date as its epoch-millisecond number.
 */
package com.zenlavex.homemate.common.lib.parser;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;
import com.google.gson.JsonSyntaxException;
import com.zenlavex.homemate.common.lib.log.MyLogger;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.List;

public class GsonImpl extends Json {

    /**
     * Null until getGson first runs, then reused by every later call; code should go through
     * getGson rather than read this field.
     */
    private Gson gson;

    @Override
    public String toJson(Object object) {
        return getGson().toJson(object);
    }

    @Override
    public <T> T toObject(String jsonString, Class<T> clazz) {
        T obj = null;
        try {
            // A malformed string is caught below and turned into null; any other exception thrown
            // by Gson reaches the caller.
            obj = getGson().fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + jsonString + "\" to " + clazz.getSimpleName() + " causes wrong:" + e.getMessage());
        }
        return obj;
    }

    @Override
    public <T> T toObject(String jsonString, Type type) {
        T obj = null;
        try {
            obj = getGson().fromJson(jsonString, type);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + jsonString + "\" to " + type.toString() + " causes wrong:" + e.getMessage());
        }
        return obj;
    }

    @Override
    public <T> T toObject(byte[] bytes, Class<T> clazz) {
        T obj = null;
        try {
            // The bytes are decoded with the platform default charset, both here and again when
            // the failure is logged.
            obj = getGson().fromJson(new String(bytes), clazz);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + new String(bytes) + "\" to " + clazz.getSimpleName() + " causes wrong:" + e.getMessage());
        }
        return obj;
    }

    @Override
    public <T> T[] toArray(String jsonString, Class<T[]> clazz) {
        T[] objArray = null;
        try {
            objArray = getGson().fromJson(jsonString, clazz);
        } catch (JsonSyntaxException e) {
            MyLogger.hlog().e("parse json \"" + jsonString + "\" to " + clazz.getSimpleName() + " causes wrong:" + e.getMessage());
        }
        return objArray;
    }

    @Override
    public <T> List<T> toList(String jsonString, Class<T[]> clazz) {
        // A failed parse gives null here and becomes an immutable empty list. Otherwise the result
        // is a fixed-size view backed by the parsed array, so add and remove throw.
        T[] objArray = toArray(jsonString, clazz);
        if (objArray == null) {
            return Collections.emptyList();
        }
        return Arrays.asList(objArray);
    }

    private Gson getGson() {
        if (gson == null) {
            //gson解析int类型的数据的默认值，改为0作为默认值
            gson = new GsonBuilder()
                    .registerTypeAdapter(Integer.class, new IntegerDefault0Adapter())
                    .registerTypeAdapter(int.class, new IntegerDefault0Adapter()).create();
        }
        return gson;
    }

    private Gson create() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.registerTypeAdapter(Date.class, new DateSerializer());
        gsonBuilder.setDateFormat(DateFormat.LONG);

        gsonBuilder.registerTypeAdapter(Date.class, new DateDeserializer());
        gsonBuilder.setDateFormat(DateFormat.LONG);

        return gsonBuilder.create();
    }

    private static final class DateDeserializer implements JsonDeserializer<Date> {

        @Override
        public Date deserialize(JsonElement element, Type arg1, JsonDeserializationContext arg2) throws JsonParseException {
            // Expects the JSON value to be a number of epoch milliseconds, e.g. 1000 becomes one
            // second after the epoch; a non-primitive element makes getAsJsonPrimitive throw.
            return new Date(element.getAsJsonPrimitive().getAsLong());
        }

    }

    private static final class DateSerializer implements JsonSerializer<Date> {

        @Override
        public JsonElement serialize(Date src, Type arg1, JsonSerializationContext arg2) {
            // Writes the Date as its millisecond timestamp, the inverse of DateDeserializer.
            return new JsonPrimitive(src.getTime());
        }

    }
}
