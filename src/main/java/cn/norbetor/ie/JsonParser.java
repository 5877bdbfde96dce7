/*
 * Holds one Gson per JsonParser object. Every parse-style method delegates to the Class or Type
 * overload of fromJson, and toJson serialises through the same Gson. The Type overloads serve
 * generic targets such as lists, whose element type a Class alone cannot describe.
 */
package cn.norbetor.ie;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * Gson wrapper; parse, parseObject, fromJsonType and fromJsonOfClass are other names of fromJson.
 */
public class JsonParser {
    private final Gson gson = new Gson();

    public <T> T fromJson(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public <T> T fromJson(String json, Type type) {
        return gson.fromJson(json, type);
    }

    public <T> T parse(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public <T> T parse(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T parseObject(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public <T> T fromJsonType(String json, Type type) {
        return fromJson(json, type);
    }

    public <T> T fromJsonOfClass(String json, Class<T> cls) {
        return fromJson(json, cls);
    }

    public String toJson(Object src) {
        return gson.toJson(src);
    }
}
