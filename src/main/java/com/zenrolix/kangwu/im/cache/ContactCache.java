/*
 * Keeps an in-memory map of contacts keyed by IM account, filled from the staff database by reload
 * and emptied by clear.
 */
package com.zenrolix.kangwu.im.cache;

import android.text.TextUtils;

import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.database.StaffDao;
import com.zenrolix.kangwu.im.entity.ContactEntity;

import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class ContactCache {
    private Map<String, Contact> contacts = new ConcurrentHashMap<>();

    public static ContactCache getInstance() {
        return ContactCache.ContactCacheHolder.instance;
    }

    /**
     * Entries without an IM account are skipped, and a second contact with the same account
     * replaces the first.
     */
    public void addContact(Contact contact) {
        if (contact != null && !TextUtils.isEmpty(contact.getImAccount())) {
            this.contacts.put(contact.getImAccount(), contact);
        }

    }

    public void clear() {
        this.clearMap();
    }

    private void clearMap() {
        this.contacts.clear();
    }

    /**
     * Adds every stored contact on top of what is already cached and removes nothing, which is why
     * ImCacheManager.reloadAll clears before calling it.
     */
    public void reload() {
        List<ContactEntity> list = StaffDao.queryAllContacts();
        Iterator<ContactEntity> iterator = list.iterator();

        while(iterator.hasNext()) {
            ContactEntity sc = iterator.next();
            this.addContact(sc);
        }

    }

    private static class ContactCacheHolder {
        static final ContactCache instance = new ContactCache();

        private ContactCacheHolder() {
        }
    }
}
