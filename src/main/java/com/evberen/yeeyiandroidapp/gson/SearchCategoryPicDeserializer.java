package com.evberen.yeeyiandroidapp.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.google.gson.JsonSerializationContext;
import com.google.gson.JsonSerializer;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Accepts either an array of strings or a single string, always returning a list; null gives an
 * empty list.
 * The list is written back as an array, so what it writes it reads again.
 */
public class SearchCategoryPicDeserializer implements JsonDeserializer, JsonSerializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ArrayList<String> category = new ArrayList();
        if (json.isJsonArray()) {
            // The array is read with the declared type, so its element types are whatever that
            // type says.
            return (ArrayList) new Gson().fromJson(json, typeOfT);
        }
        if (!json.isJsonNull()) {
            // A single value is wrapped, e.g. "a.jpg" becomes ["a.jpg"].
            category.add(new Gson().fromJson(json, String.class));
        }
        return category;
    }

    @Override
    public JsonElement serialize(Object src, Type typeOfSrc, JsonSerializationContext context) {
        return new Gson().toJsonTree(src, typeOfSrc);
    }
}
