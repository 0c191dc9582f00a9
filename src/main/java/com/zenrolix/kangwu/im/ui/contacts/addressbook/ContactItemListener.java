/*
 * Dispatches taps on address-book rows by the entity's id. Fixed negative ids open search, the
 * notification screen, groups, departments, medical staff, patients or the black list. Any other
 * id falls back to the item type, and types 2 and 11 open the contact detail activity. New screens
 * are started from the delegate that findParentDelegate returns rather than from the list itself,
 * so they are pushed on an outer container.
 */
package com.zenrolix.kangwu.im.ui.contacts.addressbook;

import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.delegates.bottom.BottomItemDelegate;
import com.zenrolix.kangwu.im.entity.ContactEntity;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactdetail.ContactDetailInfoActivity;
import com.zenrolix.kangwu.im.ui.contacts.ContactsDelegate;
import com.zenrolix.kangwu.im.ui.contacts.departments.DepartmentListDelegate;
import com.zenrolix.kangwu.im.ui.group.GroupsDelegate;
import com.zenrolix.kangwu.im.ui.search.SearchContactDelegate;
import com.zenrolix.kangwu.im.ui.systemnotice.NotificationDelegate;

public class ContactItemListener implements ContactClickListener<ContactEntity> {

    protected final ContactsDelegate delegate;

    public ContactItemListener(ContactsDelegate delegate) {
        this.delegate = delegate;
    }

    @Override
    public void onItemSelected(ContactEntity entity) {
        int itemId=entity.getId();
        int type=entity.getItemType();
        switch (itemId) {
            case -50000://跳转到搜索界面
                // The type comes from each screen's getContactType override, for example 9 for
                // BlackListDelegate or 8 for MedicalFriendDelegate.
                SearchContactDelegate.show(delegate,1,delegate.getContactType());
                break;
            case -50001://系统模块
                // The unread count is cleared and the list refreshed before navigating. A row with
                // no unread items causes no refresh.
                if (entity.getUnread()>0) {
                    entity.setUnread(0);
                    delegate.refresh();
                }
                findParentDelegate(delegate).getSupportDelegate().start(NotificationDelegate.newInstance(1));
                break;
            case -50003:
                findParentDelegate(delegate).getSupportDelegate().start(new GroupsDelegate());
                break;
            case -50002:
                findParentDelegate(delegate).getSupportDelegate().start(DepartmentListDelegate.
                        newInstance(entity.getName()));
                break;
            case -50004:
                findParentDelegate(delegate).getSupportDelegate().start(MedicalFriendDelegate.
                        newInstance());
                break;
            case -50008:
                findParentDelegate(delegate).getSupportDelegate().start(PatientFriendDelegate.
                        newInstance());
                break;
            case -50005:
                findParentDelegate(delegate).getSupportDelegate().start(BlackListDelegate.
                        newInstance());
                break;
            default:
                // Ids not matched above are routed by item type. Types other than 2 and 11 fall
                // through without any action.
                switch (type) {
                    case 2:
                    case 11:
                        // The detail activity gets the row's id and IM account plus a fixed 2.
                        ContactDetailInfoActivity.start(delegate.getContext(), entity.getId(),
                                entity.getImAccount(), 2);
                        break;
                }
                break;
        }
    }

    @Override
    public void onItemClick(View view, ContactEntity entity) {
    }

    /**
     * Walks up the parent chain and returns the delegate directly below the
     * BottomItemDelegate, or the parent itself if it already is one.
     */
    protected KangwuDelegate findParentDelegate(KangwuDelegate delegate) {
        KangwuDelegate parent;
        // With no parent fragment, the delegate itself is returned.
        if (delegate.getParentFragment() != null) {
            // The cast requires the parent fragment to be a KangwuDelegate.
            parent = (KangwuDelegate) delegate.getParentFragment();
            if (!(parent instanceof BottomItemDelegate)) {
                // The loop stops when the next parent is a BottomItemDelegate or when there is
                // none. Without a BottomItemDelegate above, it returns the topmost delegate.
                while (parent.getParentDelegate() != null
                        && !(parent.getParentDelegate() instanceof BottomItemDelegate)) {
                    parent = parent.getParentDelegate();
                }
            }
        }
        else {
            parent = delegate;
        }
        return parent;
    }
}
