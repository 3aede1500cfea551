/*
 * Gson hook that reads a JSON value as an int, turning anything it cannot parse or cast into 0.
 */
package com.evberen.yeeyiandroidapp.gson;

import com.google.gson.Gson;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

public class IntDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int lastExecData;
        try {
            Gson gson = new Gson();
            Object advertise = gson.fromJson(json, typeOfT);
            // A non-Integer result fails the cast, and a JSON null gives null, which throws on
            // unboxing; both end in the catch as 0.
            lastExecData = ((Integer) advertise).intValue();
        } catch (Exception e) {
            lastExecData = 0;
        }
        return lastExecData;
    }
}
