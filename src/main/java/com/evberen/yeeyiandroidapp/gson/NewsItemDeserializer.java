/*
 * Reads a JSON array into an ArrayList of typeOfT after discarding bare primitive elements, so
 * only objects and arrays reach Gson; a non-array value yields null.
 */
package com.evberen.yeeyiandroidapp.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

public class NewsItemDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        ArrayList lastExecData = null;
        if (json.isJsonArray()) {
            Gson gson = new Gson();
            JsonArray ja = json.getAsJsonArray();
            // Walking backward keeps the indices of unvisited elements valid while remove shifts
            // later ones down; e.g. [1,{...},"x"] drops index 2, then index 0, leaving [{...}].
            for (int i = ja.size() - 1; i >= 0; i--) {
                JsonElement jo = ja.get(i);
                if (jo.isJsonPrimitive()) {
                    ja.remove(i);
                }
            }
            lastExecData = (ArrayList) gson.fromJson(ja, typeOfT);
        }
        return lastExecData;
    }
}
