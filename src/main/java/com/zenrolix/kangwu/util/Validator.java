package com.zenrolix.kangwu.util;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * 输入校验: passwords of at least 6 characters, 11-digit mainland mobile numbers.
 */
public class Validator {
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");

    public static boolean isPasswordValid(String password) {
        return password != null && password.length() >= 6;
    }

    public static boolean isPhoneNumber(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }
}
