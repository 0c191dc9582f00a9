/*
 * Lists office telephones under a search row and opens a dialing popup for a tapped entry.
 * initContacts adds the search row, and loadData asks the presenter for the phones. The delegate
 * is its own click listener: selecting the search row opens the search screen with contact type 4,
 * and a tap inside any row passes that row's numbers to a new TelephonePopup.
 */
package com.zenrolix.kangwu.im.ui.contacts.officephone;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.OfficePhoneEntity;
import com.zenrolix.kangwu.im.entity.TelephoneEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.im.ui.search.SearchContactDelegate;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.List;

/**
 * 常用电话列表
 */
public class OfficePhoneDelegate extends ContactsDelegate<OfficePhoneEntity> implements ContactClickListener<OfficePhoneEntity> {

    @Override
    protected void readArguments(Bundle arguments) {
    }

    @Override
    protected void configureToolbar(CustomToolbar toolbar) {
        if (toolbar != null) {
            toolbar.setTitle(R.string.fixed_phone_list);
        }
    }

    @Override
    protected void initContacts(List<OfficePhoneEntity> contactList) {
        // The search row gets id -50000 and item type 0; onItemSelected checks only the item type.
        OfficePhoneEntity search = new OfficePhoneEntity();
        search.setId(-50000);
        search.setItemType(0);
        if (contactList != null) {
            contactList.add(search);
        }
    }

    @Override
    protected void configureBuilder(SparseDividerProvider.Builder builder) {
        if (builder != null) {
            // Key 0 is the item type of the search row added in initContacts.
            builder.putSize(0, -1);
        }
    }

    @Override
    protected ContactClickListener<OfficePhoneEntity> createAdapter() {
        return this;
    }

    @Override
    public void loadData() {
        ((ContactsPresenter) presenter).loadOfficePhones();
    }

    @Override
    public void onItemSelected(OfficePhoneEntity item) {
        // Only the search row reacts to selection; phone rows respond through onItemClick instead.
        if (item != null && item.getItemType() == 0) {
            SearchContactDelegate.show(this, 1, 4);
        }
    }

    @Override
    public void onItemClick(View view, OfficePhoneEntity item) {
        if (item != null) {
            List<TelephoneEntity> telephones = item.getPhoneList();
            // A new popup, with its own adapter, is built on every tap, so no rows carry over from
            // an earlier tap.
            TelephonePopup popup = new TelephonePopup(this);
            popup.show(telephones);
        }
    }

    @Override
    public int getContactType() {
        // This is the same value 4 that onItemSelected passes to the search screen.
        return 4;
    }

    @Override
    public void showUnreadCount(int unreadCount) {
    }
}
