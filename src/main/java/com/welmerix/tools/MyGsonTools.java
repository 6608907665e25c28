/*
 * Gson helpers. toJson serialises with default settings, and both fromjson overloads build a new
 * Gson per call with a custom String deserializer and a String adapter factory registered.
 */
package com.welmerix.tools;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.welmerix.databean.JsonBooleanDeserializer;

import java.lang.reflect.Type;

public class MyGsonTools {


    public static  String toJson(Object src) {
        Gson gson = new Gson();
        String jsonvalue = gson.toJson(src);
        return jsonvalue;
    }

    public static <T> T fromjson(String json, Class<T> classOfT) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new JsonBooleanDeserializer());
        builder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>());
        Gson gson = builder.create();
        T t =gson.fromJson(json, classOfT);
        return t;
    }
    /**
     * Takes a Type rather than a Class so generic targets, such as lists of beans, can be parsed.
     */
    public static <T> T fromjson(String json, Type typeOfT) {
        GsonBuilder builder = new GsonBuilder();
        builder.registerTypeAdapter(String.class, new JsonBooleanDeserializer());
        builder.registerTypeAdapterFactory(new NullStringToEmptyAdapterFactory<T>());
        Gson gson = builder.create();
        T t =gson.fromJson(json, typeOfT);
        return t;
    }
}
