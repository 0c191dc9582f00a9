/*
 * Black-list screen for contact-list type 9. It titles the toolbar with the black-list string and
 * hides the right text. It seeds the list with a search entry, gives divider key 0 a size of -1,
 * routes taps through ContactItemListener and loads data with the presenter's loadUserInfo.
 */
package com.zenrolix.kangwu.im.ui.contacts.addressbook;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.widgets.CustomToolbar;

import java.util.List;

public class BlackListDelegate extends AddressBookDelegate {
    public static BlackListDelegate newInstance(){
        Bundle args=new Bundle();
        BlackListDelegate selectDelegate=new BlackListDelegate();
        // readArguments reads the type back under the same key, falling back to the same 9.
        args.putInt("contact_list_type", 9);
        selectDelegate.setArguments(args);
        return selectDelegate;
    }

    @Override
    protected void readArguments(Bundle args) {
        contactType = args.getInt("contact_list_type", 9);
    }

    @Override
    protected void configureToolbar(CustomToolbar toolbar) {
        toolbar.setTitle(R.string.black_list);
        toolbar.setRightTextVisibility(View.GONE);
    }

    @Override
    protected void initContacts(List<ContactEntity> contacts) {
        // search entry on top of the list
        ContactEntity searchEntity=
                new ContactEntity.Builder()
                        .setItemType(0)
                        .setId(-50000)
                        .build();
        // With a null list no entry is added, so the search row tapped through
        // ContactItemListener's -50000 case is absent.
        if (contacts!=null) {
            contacts.add(searchEntity);
        }
    }

    @Override
    protected void configureBuilder(SparseDividerProvider.Builder builder) {
        if (builder!=null) {
            builder.putSize(0, -1);
        }
    }

    @Override
    protected ContactClickListener<ContactEntity> createAdapter() {
        return new ContactItemListener(this);
    }

    @Override
    public void loadData() {
        ((ContactsPresenter)presenter).loadUserInfo();
    }

    @Override
    public int getContactType() {
        // ContactItemListener passes this fixed value to the search screen when the search row is
        // tapped.
        return 9;
    }
}
