/*
 * One page of the picker's page stack: a fragment that hosts a ContactListDelegate in a container
 * built in code and passes it listeners, contacts and a search keyword. Setters may be called
 * before the page is shown; their values wait in fields and are handed to the inner list when
 * initWidgets creates it, while later calls go straight to the list. groupType and parentId tag
 * the page so the hosting screen can decide what to load and how to label the toolbar.
 */
package com.zenrolix.kangwu.im.ui.choosecontact;

import android.os.Bundle;
import android.support.v7.widget.ContentFrameLayout;
import android.view.View;

import com.zenrolix.kangwu.delegates.KangwuDelegate;
import com.zenrolix.kangwu.entity.Contact;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.listener.ContactCheckListener;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.listener.ToggleListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;

import java.util.List;

public class ContactSelectorDelegate<T extends Contact> extends KangwuDelegate {
    private ContactClickListener selectionListener = null;
    private ContactCheckListener<T> itemListener = null;
    private ToggleListener dataListener = null;
    private ContactListDelegate<T> listDelegate = null;
    private int groupType;                      //当前的分组类型
    private int parentId;                       //父组织的ID
    private List<T> selectedContacts = null;            //当前列表的联系人
    private String keyword;                     //当前的搜索关键字

    public int getGroupType() {
        return groupType;
    }

    public void setGroupType(int groupType) {
        this.groupType = groupType;
    }

    public int getParentId() {
        return parentId;
    }

    public void setParentId(int parentId) {
        this.parentId = parentId;
    }

    @Override
    public Object getLayout() {
        // The container is built in code rather than inflated, and gets the id that initWidgets
        // uses as the target for the inner list.
        ContentFrameLayout contentFrameLayout=new ContentFrameLayout(getContext());
        contentFrameLayout.setId(R.id.delegate_container);
        return contentFrameLayout;
    }

    @Override
    public void initWidgets(final Bundle savedInstanceState, View rootView) {
        // The inner list is created once; if initWidgets runs again, the same list receives the
        // stored listeners and contacts again.
        if (null == listDelegate) {
            listDelegate =ContactListDelegate.newInstance(true);
        }
        listDelegate.setSelectionFilter(selectionListener);
        listDelegate.setItemSelectListener(itemListener);
        listDelegate.setDecorationListener(dataListener);
        listDelegate.setContacts(selectedContacts);
        listDelegate.setSearchKeyword(keyword);
        FragmentSwitcher.replaceFragment(this,R.id.delegate_container,listDelegate,false);
    }

    /**
     * The list is forwarded but not stored, so it reaches the screen only when the inner list
     * already exists; the keyword is left unchanged.
     */
    public void setContacts(List contacts) {
        if (null != listDelegate) {
            listDelegate.replaceContacts(contacts);
        }
    }


    /**
     * Stores the list and keyword so a page not yet shown gets them in initWidgets, and forwards
     * them at once when the inner list exists.
     */
    public void setContactsWithKeyword(List<T> selects, String keyword) {
        this.selectedContacts = selects;
        this.keyword = keyword;
        if (null != listDelegate) {
            listDelegate.setContacts(selects);
            listDelegate.setSearchKeyword(keyword);
        }
    }

    /**
     * Returns the list last given to setContactsWithKeyword, not the checked items; null until
     * that has been called.
     */
    public List<T> getSelectedContacts() {
        return selectedContacts;
    }

    public void refreshList() {
        if (null != listDelegate) {
            listDelegate.refresh();
        }
    }

    /**
     * Acts as a select-all switch: when every item is selected it clears them all, otherwise it
     * selects all. Nothing happens before the inner list exists.
     */
    public void toggleOptionView() {
        if (null != listDelegate) {
            if (listDelegate.isAllSelected()) {
                listDelegate.deselectAll();
            } else {
                listDelegate.selectAll();
            }
        }
    }

    //关联item的点击事件
    public void setSelectionListener(ContactClickListener listener) {
        this.selectionListener = listener;
    }

    //关联item选中状态的变化
    public void setItemListener(ContactCheckListener listener) {
        this.itemListener = listener;
    }

    //关联全选状态的切换
    public void setDataListener(ToggleListener listener) {
        this.dataListener = listener;
    }
}
