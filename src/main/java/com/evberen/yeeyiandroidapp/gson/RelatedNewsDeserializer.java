/*
 * Parses a ThreadInfo.NewList with a default Gson and returns null on any parse failure, so a
 * malformed value does not propagate an exception to the caller.
 */
package com.evberen.yeeyiandroidapp.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.evberen.yeeyiandroidapp.network.model.ThreadInfo;

import java.lang.reflect.Type;

public class RelatedNewsDeserializer implements JsonDeserializer<ThreadInfo.NewList> {
    @Override
    public ThreadInfo.NewList deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        try {
            Gson gson = new Gson();
            // The cast assumes typeOfT names NewList or a subtype.
            return (ThreadInfo.NewList) gson.fromJson(json, typeOfT);
        } catch (Exception e) {
            return null;
        }
    }
}
