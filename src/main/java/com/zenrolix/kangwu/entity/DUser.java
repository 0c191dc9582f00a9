/*
 * Holds the signed-in user as loaded from the login reply and from LoginDataCache. Most fields are
 * read-only; only avatar, token, sub type and its name have setters. AccountManager.setSubType
 * changes the last two and stores the user again. The token decides whether AccountManager counts
 * the user as logged in.
 */
package com.zenrolix.kangwu.entity;

import java.io.Serializable;

/**
 * 登录用户（医护人员）信息
 */
public class DUser implements Serializable {

    private long id;
    private String name;
    private String avatar;
    /**
     * AccountManager.isLoggedIn treats a null or empty token as not logged in.
     */
    private String token;
    private String imAccount;
    /**
     * Below 2 the user has no IM account to sign in to.
     */
    private int status;
    /**
     * Current tech line, shown by subTypeName; AccountManager.setSubType changes both together and
     * saves the user.
     */
    private int subType;
    private String subTypeName;
    /**
     * 康物号
     */
    private String code;
    private String levelName;
    private String hospitalName;
    private long hid;
    private String color;
    private String phone;
    private String shortPhone;
    private float ratioBase;
    private float ratioLevel;

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getAvatar() {
        return avatar;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getImAccount() {
        return imAccount;
    }

    public int getStatus() {
        return status;
    }

    public int getSubType() {
        return subType;
    }

    public void setSubType(int subType) {
        this.subType = subType;
    }

    public String getSubTypeName() {
        return subTypeName;
    }

    public void setSubTypeName(String subTypeName) {
        this.subTypeName = subTypeName;
    }

    public String getCode() {
        return code;
    }

    public String getLevelName() {
        return levelName;
    }

    public String getHospitalName() {
        return hospitalName;
    }

    public long getHid() {
        return hid;
    }

    public String getColor() {
        return color;
    }

    public String getPhone() {
        return phone;
    }

    public String getShortPhone() {
        return shortPhone;
    }

    public float getRatioBase() {
        return ratioBase;
    }

    public float getRatioLevel() {
        return ratioLevel;
    }
}
