/*
 * Gson adapter for Double that never fails the parse. Any value getAsDouble rejects, such as the
 * string "abc", is logged with its JSON text and becomes 0.
 */
package com.zenrolix.kangwu.app.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenrolix.kangwu.util.log.Logger;

import java.lang.reflect.Type;

public class DoubleDeserializer implements JsonDeserializer<Double> {

    @Override
    public Double deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {

        return deserializeDouble(json, typeOfT, context);
    }

    public Double deserializeDouble(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        Double d;
        // The catch covers parse errors and also a null element, whose call throws
        // NullPointerException and is logged with empty text.
        try {
            d = json.getAsDouble();
        } catch (Exception e) {
            Logger.logDebug("DoubleJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            d = 0d;
        }
        return d;
    }
}
