/*
 * Declares the contract for contact screens: the presenter pushes contact lists and an unread
 * count to a view that implements ContactsView.
 */
package com.zenrolix.kangwu.im.ui.contacts;

import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.mvp.IView;
import com.zenrolix.kangwu.entity.Contact;

import java.util.List;

public interface ContactsContract {
    interface Presenter extends BasePresenter {
    }

    interface ContactsView<T extends Contact> extends IView {

        void showContacts(List<T> data);

        void showUnreadCount(int count);
    }
}
