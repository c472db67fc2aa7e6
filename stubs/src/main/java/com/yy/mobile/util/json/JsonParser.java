// Stand-in for the host app's JSON helper (Gson underneath).
package com.yy.mobile.util.json;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

/**
 * One shared Gson serves all parsing and writing.
 */
public final class JsonParser {
    private static final Gson GSON = new Gson();

    private JsonParser() {
    }

    public static <T> List<T> parseJsonList(String json, Class<T> clz) {
        return GSON.fromJson(json, TypeToken.getParameterized(List.class, clz).getType());
    }

    public static String toJson(Object value) {
        return GSON.toJson(value);
    }
}
