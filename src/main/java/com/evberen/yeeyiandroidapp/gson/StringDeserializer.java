package com.evberen.yeeyiandroidapp.gson;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;

/**
 * Reads a string leniently: an array yields its first element, and a failed parse yields "".
 */
public class StringDeserializer implements JsonDeserializer {
    @Override
    public Object deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String lastExecData = "";
        try {
            if (json.isJsonArray()) {
                JsonArray jo = (JsonArray) json;
                // A primitive element gives its plain value, e.g. ["x"] gives "x"; other elements
                // give their JSON text. An empty array throws and yields "".
                lastExecData = jo.get(0).isJsonPrimitive() ? jo.get(0).getAsString() : jo.get(0).toString();
            } else {
                Gson gson = new Gson();
                // A JSON null gives null here, not "".
                lastExecData = (String) gson.fromJson(json, typeOfT);
            }
        } catch (Exception e) {
        }
        return lastExecData;
    }
}
