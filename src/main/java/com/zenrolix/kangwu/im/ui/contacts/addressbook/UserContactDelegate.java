/*
 * User-side address-book screen that stores contact-list type 7 and sets the toolbar's right text
 * to the plus icon. It fills the list with ContactListFactory.loadStaffEntries and sets divider
 * sizes for keys 0, 1 and 4. It loads data through the presenter's loadGroups with false.
 */
package com.zenrolix.kangwu.im.ui.contacts.addressbook;

import android.os.Bundle;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListFactory;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.List;

/**
 * android_用户端联系人界面
 */

public class UserContactDelegate extends AddressBookDelegate {

    public static AddressBookDelegate newInstance() {
        AddressBookDelegate delegate=new UserContactDelegate();
        Bundle args=new Bundle();
        // readArguments reads this key back with the same default of 7.
        args.putInt("contact_list_type",7);
        delegate.setArguments(args);
        return delegate;
    }

    @Override
    protected void readArguments(Bundle args) {
        contactType = args.getInt("contact_list_type", 7);
    }

    @Override
    protected void configureToolbar(CustomToolbar toolbar) {
        //设置IM，右上角
        toolbar.setRightText(R.string.icon_plus);
    }

    @Override
    protected void initContacts(List<ContactEntity> contacts) {
        List<ContactEntity> systemList= ContactListFactory.loadStaffEntries();
        // The staff entries are appended after whatever the list already holds.
        contacts.addAll(systemList);
    }

    @Override
    protected void configureBuilder(SparseDividerProvider.Builder builder) {
        if (builder!=null) {
            // Key 1 gets the shared block size, while keys 0 and 4 get -1. This matches the doctor
            // screen except that it uses key 4 instead of 5.
            builder.putSize(0, -1).
                    putSize(1,DividerDefaults.dividerBlockSize).
                    putSize(4, -1);
        }
    }

    @Override
    protected ContactClickListener<ContactEntity> createAdapter() {
        return new ContactItemListener(this);
    }

    @Override
    public void loadData() {
        ((ContactsPresenter)presenter).loadGroups(false);
    }

    @Override
    public int getContactType() {
        // Returns 1, which ContactItemListener hands to the search screen, although the stored
        // contactType is 7.
        return 1;
    }
}
