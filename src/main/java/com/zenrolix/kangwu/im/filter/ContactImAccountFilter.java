/*
 * Matches contacts against a fixed collection of IM accounts: accept reports whether the contact's
 * account is in the collection, and inverts that answer when exclude is false.
 */
package com.zenrolix.kangwu.im.filter;

import com.zenrolix.kangwu.entity.Contact;

import java.util.Collection;

/**
 * 筛选指定IM账号的好友
 */
public class ContactImAccountFilter implements ContactFilter {
    private static final long serialVersionUID = 8528428048569558269L;

    private final Collection<String> imAccounts;
    /**
     * Starts true and is not changed anywhere in this class, so accept reports plain membership.
     */
    private boolean exclude = true;

    public ContactImAccountFilter(Collection<String> imAccounts) {
        this.imAccounts = imAccounts;
    }

    @Override
    public boolean accept(Contact contact) {
        boolean flag = imAccounts.contains(contact.getImAccount());
        if(!exclude) {
            flag = !flag;
        }
        return flag;
    }

}
