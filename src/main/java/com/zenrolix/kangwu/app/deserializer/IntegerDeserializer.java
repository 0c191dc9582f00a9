/*
 * Gson adapter for Integer that never fails the parse. Any value getAsInt rejects, such as the
 * string "abc", is logged with its JSON text and becomes 0.
 */
package com.zenrolix.kangwu.app.deserializer;

import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;
import com.zenrolix.kangwu.util.log.Logger;

import java.lang.reflect.Type;

public class IntegerDeserializer implements JsonDeserializer<Integer> {

    @Override
    public Integer deserialize(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        return deserializeInteger(json, typeOfT, context);
    }

    public Integer deserializeInteger(JsonElement json, Type typeOfT, JsonDeserializationContext context) throws JsonParseException {
        int i;
        // The catch covers parse errors and also a null element, whose call throws
        // NullPointerException and is logged with empty text.
        try {
            i = json.getAsInt();
        } catch (Exception e) {
            Logger.logDebug("IntegerJsonDeserializer-deserialize-error:" + (json != null ? json.toString() : ""));
            i = 0;
        }
        return i;
    }
}
