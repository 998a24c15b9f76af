/*
 * Converts between a List<BackgroundItem> and its JSON text with Gson, and passes null through
 * unchanged in both directions. The TypeToken keeps the element type, so parsing yields
 * BackgroundItem objects rather than generic maps.
 */
package com.tordevik.postro.room;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class BackgroundPackageDataFactory {
    public List<BackgroundItem> toBackgroundItemList(String stringList) {
        if (stringList == null) {
            return null;
        }

        Type listType = new TypeToken<List<BackgroundItem>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.fromJson(stringList, listType);
    }

    public String fromBackgroundItemList(List<BackgroundItem> someObjects) {
        if (someObjects == null) {
            return null;
        }
        Type listType = new TypeToken<List<BackgroundItem>>() {
        }.getType();
        Gson gson = new Gson();
        return gson.toJson(someObjects, listType);
    }
}
