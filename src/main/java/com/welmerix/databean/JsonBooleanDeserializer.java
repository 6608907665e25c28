/*
 * Gson deserializer that reads any JSON value into a String field.
 */
package com.welmerix.databean;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * 字符串字段：服务器返回true/false或数字时也按字符串取值
 */
public class JsonBooleanDeserializer implements JsonDeserializer<String> {

    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        // Primitives such as true or 12 become "true" or "12"; objects and arrays become their
        // JSON text.
        if (json.isJsonPrimitive()) {
            return json.getAsString();
        }
        return json.toString();
    }
}
