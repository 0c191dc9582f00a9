/*
 * Gson adapter for String that returns null instead of failing when getAsString throws, for
 * example on a JSON object where text is expected. The offending JSON is logged first.
 */
package com.zenrolix.kangwu.app.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenrolix.kangwu.util.log.Logger;

import java.lang.reflect.Type;

public class StringDeserializer implements JsonDeserializer<String> {
    @Override
    public String deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeString(json, typeOfT, context);
    }

    public String deserializeString(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        String s;
        try {
            // Numbers and booleans are primitives too, so a value such as 12 comes back as "12".
            s = json.getAsString();
        } catch (Exception e) {
            Logger.logDebug("StringJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            s = null;
        }
        return s;
    }
}
