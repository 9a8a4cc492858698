/*
 * Gson adapter for Integer that turns null, JSON null, blank strings and values that cannot be
 * read as an int into 0 instead of failing, and writes integers back as plain JSON numbers.
 */
package com.zenlavex.homemate.common.lib.parser;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;

/**
 * gson解析int时，空字符串、null或不是数字的值都解析为0
 */
public class IntegerDefault0Adapter implements JsonSerializer<Integer>, JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context)
            throws JsonParseException {
        if (json == null || json.isJsonNull()) {
            return 0;
        }
        try {
            // Blank strings such as "" or "  " return 0 here; "12" falls through to getAsInt and
            // gives 12, while "abc" throws and is caught below.
            if (json.isJsonPrimitive() && json.getAsJsonPrimitive().isString()
                    && json.getAsString().trim().length() == 0) {
                return 0;
            }
            return json.getAsInt();
        } catch (NumberFormatException | UnsupportedOperationException | IllegalStateException e) {
            return 0;
        }
    }

    @Override
    public JsonElement serialize(Integer src, Type typeOfSrc, JsonSerializationContext context) {
        return new JsonPrimitive(src);
    }
}
