/*
 * Gson adapter for Float that never fails the parse. Any value getAsFloat rejects, such as the
 * string "abc", is logged with its JSON text and becomes 0.
 */
package com.zenrolix.kangwu.app.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenrolix.kangwu.util.log.Logger;

import java.lang.reflect.Type;

public class FloatDeserializer implements JsonDeserializer<Float> {
    @Override
    public Float deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeFloat(json, typeOfT, context);
    }

    public Float deserializeFloat(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        float f;
        // The catch covers parse errors and also a null element, whose call throws
        // NullPointerException and is logged with empty text.
        try {
            f = json.getAsFloat();
        } catch (Exception e) {
            Logger.logDebug("FloatJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            f = 0f;
        }
        return f;
    }
}
