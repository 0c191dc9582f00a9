/*
 * Read-only holder with no setters, filled by field through Gson; T sets data's type, so parsing
 * needs the full generic type.
 */
package com.zenrolix.kangwu.entity;

import com.google.gson.annotations.SerializedName;

/**
 * 接口返回的通用实体：code、msg、data
 */
public class BaseEntity<T> {

    @SerializedName("code")
    private int code;

    @SerializedName("msg")
    private String msg;

    @SerializedName("data")
    private T data;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}
