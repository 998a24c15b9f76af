/*
 * Converts a JsonMeta object to a JSON string with Gson and parses such a string back; a null
 * input in either direction returns null without touching Gson.
 */
package com.tordevik.postro.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;

public class MetaDataFactory {
    public String fromJsonMetaList(JsonMeta jsonMetaList) {
        if (jsonMetaList == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<JsonMeta>() {
        }.getType();
        String json = gson.toJson(jsonMetaList, type);
        return json;
    }

    public JsonMeta toJsonMetaList(String jsonMetaListString) {
        if (jsonMetaListString == null) {
            return (null);
        }
        Gson gson = new Gson();
        Type type = new TypeToken<JsonMeta>() {
        }.getType();
        // Malformed JSON makes Gson throw a JsonSyntaxException instead of returning null.
        JsonMeta jsonMetaList = gson.fromJson(jsonMetaListString, type);
        return jsonMetaList;
    }
}
