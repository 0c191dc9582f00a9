/*
 * Builds the app's Gson with a fixed date pattern and tolerant deserializers for int, float,
 * double and String. getGson hands out one cached instance, while buildGson itself returns a fresh
 * Gson on every call.
 */
package com.zenrolix.kangwu.app;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.zenrolix.kangwu.app.deserializer.DoubleDeserializer;
import com.zenrolix.kangwu.app.deserializer.FloatDeserializer;
import com.zenrolix.kangwu.app.deserializer.IntegerDeserializer;
import com.zenrolix.kangwu.app.deserializer.StringDeserializer;

//单例模式(也是懒汉式单例模式)
public final class GsonProvider {
    private static Gson gson;

    public static Gson buildGson() {
        final GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat("yyyy-MM-dd HH:mm:ss");  // 时间转化为特定格式

        {
            final IntegerDeserializer integerDeserializer = new IntegerDeserializer();

            // Gson matches adapters by exact type, so the primitive and boxed forms are both
            // registered with the same instance. The block keeps the local scoped to this pair.
            builder.registerTypeAdapter(int.class, integerDeserializer);
            builder.registerTypeAdapter(Integer.class, integerDeserializer);
        }

        {
            final FloatDeserializer floatDeserializer = new FloatDeserializer();

            builder.registerTypeAdapter(float.class, floatDeserializer);
            builder.registerTypeAdapter(Float.class, floatDeserializer);
        }

        {
            final DoubleDeserializer doubleDeserializer = new DoubleDeserializer();

            builder.registerTypeAdapter(double.class, doubleDeserializer);
            builder.registerTypeAdapter(Double.class, doubleDeserializer);
        }

        builder.registerTypeAdapter(String.class, new StringDeserializer());

        return builder.create();
    }

    //单例模式 同步懒加载
    public synchronized static Gson getGson() {
        // Because the method is synchronized, concurrent first callers build only one Gson.
        if (gson == null) {
            gson = buildGson();
        }
        return gson;
    }

}
