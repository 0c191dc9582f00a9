/*
 * Accepts a contact when its IM account is null or empty, as judged by TextUtils.isEmpty.
 */
package com.zenrolix.kangwu.im.filter;

import android.text.TextUtils;

import com.zenrolix.kangwu.entity.Contact;

/**
 * 筛选出所有好友中IM账号为空的好友
 */
public class ContactEmptyImFilter implements ContactFilter {
    private static final long serialVersionUID = -7817012464851370946L;

    @Override
    public boolean accept(Contact contact) {
        return TextUtils.isEmpty(contact.getImAccount());
    }
}
