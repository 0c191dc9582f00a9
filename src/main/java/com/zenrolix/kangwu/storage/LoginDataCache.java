/*
 * Stores any object as a Gson JSON string in the private LOGIN_USER_DATA_CACHE preferences file
 * and reads it back by key and Type.
 */
package com.zenrolix.kangwu.storage;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.v4.content.SharedPreferencesCompat;

import com.google.gson.Gson;

import java.lang.reflect.Type;

/**
 * 本地用户信息存储
 */
public final class LoginDataCache {

    public static SharedPreferences getPreferences(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("LOGIN_USER_DATA_CACHE", Context.MODE_PRIVATE);
        return sharedPreferences;
    }

    /**
     * 存储Object类
     * @param context app context实例
     * @param key SharedPreferences key
     * @param object 存储对象
     * @param <T> 泛型
     */
    public static <T>void putObject(Context context, String key, T object){
        SharedPreferences.Editor editor = getEditor(context);
        // Writing the same key again replaces the previous JSON.
        String str = toJson(object);
        editor.putString(key, str);
        // apply updates the in-memory values at once and writes them to disk in the background.
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    /**
     * 获取Object
     * @param context
     * @param key SharedPreferences key
     * @param type Class type
     * @param <T> 泛型
     * @return
     */
    public static <T>T getObject(Context context, String key, Type type) {
        SharedPreferences sharedPreferences = getPreferences(context);
        String s = sharedPreferences.getString(key, null);
        // A missing key returns null. The Type must match the stored JSON; a generic list, for
        // example, needs a TypeToken type.
        if (s != null) {
            Gson gson = new Gson();
            return gson.fromJson(s, type);
        }
        return null;
    }

    /**
     * 删除SP数据
     * @param context
     * @param key
     */
    public static void removeObject(Context context, String key) {
        SharedPreferences.Editor editor = getEditor(context);
        // SharedPreferences treats putting a null string like remove, so getObject returns null
        // for this key afterwards.
        editor.putString(key, null);
        SharedPreferencesCompat.EditorCompat.getInstance().apply(editor);
    }

    private static SharedPreferences.Editor getEditor(Context context) {
        return getPreferences(context).edit();
    }

    private static <T>String toJson(T object){
        Gson gson = new Gson();
        return gson.toJson(object);
    }

}
