/*
 * Deserializes only JSON objects and arrays; a null, a primitive, or any value Gson fails to read
 * gives null instead of an error.
 */
package com.evberen.yeeyiandroidapp.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class NullDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Object o = null;
        if (json.isJsonNull()) {
            return null;
        }
        if (json.isJsonPrimitive()) {
            return o;
        }
        try {
            // A plain Gson with no registered adapters is used, so this deserializer is not
            // invoked again for the same type.
            Gson gson = new Gson();
            Object o2 = gson.fromJson(json, typeOfT);
            o = o2;
            return o;
        } catch (Exception e) {
            return o;
        }
    }
}
