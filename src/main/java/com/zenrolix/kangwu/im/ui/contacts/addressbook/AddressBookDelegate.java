/*
 * Abstract base for the address-book screens. When widgets are set up it creates the contacts menu
 * popup and registers the presenter's observers, and on destroy it unregisters them. The toolbar's
 * more view shows that popup. Contact lists from the presenter are regrouped by letter before they
 * reach the list delegate. Unread counts are written onto the matching list entry in place.
 */
package com.zenrolix.kangwu.im.ui.contacts.addressbook;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsMenuListener;
import com.zenrolix.kangwu.im.ui.contacts.ContactsPresenter;
import com.zenrolix.kangwu.util.display.DensityUtil;

import java.util.List;

/**
 * 联系人界面
 */
public abstract class AddressBookDelegate extends ContactsDelegate<ContactEntity> {
    private ContactsMenuListener popup;

    @Override
    public void initWidgets(Bundle savedInstanceState, View currentView) {
        super.initWidgets(savedInstanceState, currentView);
        // Until this runs, popup is null and onTitleMoreClick does nothing.
        initPopup();
        ((ContactsPresenter)presenter).registerObservers();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((ContactsPresenter)presenter).unregisterObservers();
    }

    @Override
    public void onTitleMoreClick() {
        if (popup != null) {
            // The 30 dp horizontal offset is converted to pixels for the screen's density.
            popup.showAt(toolbar.getMoreView(), DensityUtil.dpToPx(getContext(), 30.0F), 0);
        }
    }

    private void initPopup() {
        popup = new ContactsMenuListener(this);
    }

    @Override
    public void showContacts(List<ContactEntity> contacts) {
        if (contacts != null) {
            // A null list is ignored. Otherwise the list delegate gets the grouped result rather
            // than the raw list, and that result is dropped if no list delegate exists yet.
            List<ContactEntity> modified = ((ContactsPresenter) presenter).groupByLetter(contacts);
            if (contactListDelegate != null) {
                contactListDelegate.setContacts(modified);
            }
        }
    }

    @Override
    public void showUnreadCount(int count) {
        List<ContactEntity> contacts = this.getContacts();
        if (contacts != null) {
            // -50001 is the system notification entry
            for (ContactEntity item : contacts) {
                // Only the first match is updated and refreshed; if no entry has this id, the
                // count is discarded.
                if (item.getId() == -50001) {
                    item.setUnread(count);
                    contactListDelegate.refresh();
                    break;
                }
            }
        }
    }
}
