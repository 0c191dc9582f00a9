/*
 * Sends taps on organization-list rows to the next screen, using the row id to tell the two fixed
 * rows apart from real organizations. The owning ContactsDelegate supplies the contact type passed
 * to the search screen and the support delegate that starts each new screen.
 */
package com.zenrolix.kangwu.im.ui.contacts.departments;

import android.view.View;

import com.zenrolix.kangwu.entity.OrganizationEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.officephone.OfficePhoneDelegate;
import com.zenrolix.kangwu.im.ui.search.SearchContactDelegate;

public class OrganizationItemListener implements ContactClickListener<OrganizationEntity> {
    private final ContactsDelegate contacts;

    public OrganizationItemListener(ContactsDelegate contacts) {
        this.contacts = contacts;
    }

    /**
     * Taps on buttons inside a row are ignored; only selecting the whole row navigates.
     */
    @Override
    public void onItemClick(View view, OrganizationEntity item) {

    }

    @Override
    public void onItemSelected(OrganizationEntity item) {
        if (item != null) {
            int id = item.getId();
            if (id == -50000) {// 点击搜索栏
                SearchContactDelegate.show(contacts, 1, contacts.getContactType());
            } else if (id == -50009) {// 固定电话
                OfficePhoneDelegate delegate = new OfficePhoneDelegate();
                contacts.getSupportDelegate().start(delegate);
            } else {
                // The organization's type becomes the address book's mode, so type 1 loads by
                // organization and any other type loads by department.
                DeptAddressBookDelegate addressBookDelegate = DeptAddressBookDelegate.newInstance(item.getName(), id, item.getType());
                contacts.getSupportDelegate().start(addressBookDelegate);
            }
        }
    }
}
