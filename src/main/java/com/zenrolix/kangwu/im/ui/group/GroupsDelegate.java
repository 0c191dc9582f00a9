/*
 * Shows the group list inside a ContactListDelegate child fragment and opens a team chat when a
 * group is selected. initWidgets seeds the list with one placeholder entry, sets the dividers,
 * puts the child into fl_container and registers the presenter's team observer. onLazyInitView
 * starts the first fetch, and each result replaces the list contents through showGroups. The
 * toolbar more button opens the contacts menu.
 */
package com.zenrolix.kangwu.im.ui.group;

import android.os.Bundle;
import android.view.View;

import com.zenrolix.kangwu.delegates.BaseMvpDelegate;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.GroupEntity;
import com.zenrolix.kangwu.im.helper.ImGroupHelper;
import com.zenrolix.kangwu.im.listener.ContactClickListener;
import com.zenrolix.kangwu.im.ui.contactlist.ContactListDelegate;
import com.zenrolix.kangwu.im.ui.contacts.ContactsMenuListener;
import com.zenrolix.kangwu.mvp.BasePresenter;
import com.zenrolix.kangwu.ui.decoration.DividerDefaults;
import com.zenrolix.kangwu.ui.decoration.SparseDividerProvider;
import com.zenrolix.kangwu.ui.fragment.FragmentSwitcher;
import com.zenrolix.kangwu.util.display.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * <p>
 * 群列表Delegate
 * <p>
 */
public class GroupsDelegate extends BaseMvpDelegate implements ContactClickListener<GroupEntity>, GroupListContract.GroupListView {

    private ContactsMenuListener contactsHelper;
    private ContactListDelegate<GroupEntity> contactList = null;
    private GroupEntity placeholderGroup = null;

    /**
     * Builds another presenter through createPresenter; this class does not store the returned
     * instance.
     */
    protected BasePresenter onTimeout() {
        return createPresenter();
    }

    protected GroupListPresenter createPresenter() {
        return new GroupListPresenter(getContext());
    }

    @Override
    public Object getLayout() {
        return R.layout.delegate_groups;
    }

    @Override
    public void initWidgets(Bundle savedInstanceState,
                            View mainView) {

        // false is passed to newInstance as given, and this delegate is handed over as the list's
        // ContactClickListener.
        contactList = ContactListDelegate.newInstance(false);
        contactList.setSelectionFilter(this);

        // The placeholder and the divider provider are set before the fragment is attached; later
        // results go through setContacts.
        contactList.appendContacts(createPlaceholderGroups());
        setupItemDecoration();
        FragmentSwitcher.replaceFragment(this, R.id.fl_container, contactList, false);

        initContactsHelper();

        ((GroupListPresenter) presenter).registerTeamObserver();
    }

    private void initContactsHelper() {
        contactsHelper = new ContactsMenuListener(this);
    }

    @Override
    public void showGroups(List<GroupEntity> groupEntities) {
        // Ignores a null list and any call that arrives before initWidgets has created
        // contactList.
        if (groupEntities != null && contactList != null) {
            contactList.setContacts(groupEntities);
        }
    }

    @Override
    public void onLazyInitView(Bundle savedInstanceState) {
        // The first fetch waits for lazy init; later refreshes come from the team observer.
        super.onLazyInitView(savedInstanceState);
        ((GroupListPresenter) presenter).loadGroups();
    }

    /**
     * A single entry of item type 0 with id 1; onItemSelected recognises this exact instance as the
     * placeholder, so a real group with id 1 still opens.
     */
    private List<GroupEntity> createPlaceholderGroups() {
        List<GroupEntity> placeholderGroups = new ArrayList<>();
        GroupEntity group = new GroupEntity.Builder()
                .setItemType(0)
                .setId(1)
                .build();
        placeholderGroup = group;
        placeholderGroups.add(group);
        return placeholderGroups;
    }

    private void setupItemDecoration() {
        // Every position gets the default divider size with a medium start inset, except position
        // 0, whose size is set to -1.
        SparseDividerProvider provider = new SparseDividerProvider.Builder()
                .setDefaultSize(DividerDefaults.dividerSize)
                .setStartInset(DividerDefaults.mediumMargin)
                .putSize(0, -1)
                .build();
        contactList.setDividerProvider(provider);
    }

    @Override
    public void onTitleMoreClick() {
        if (contactsHelper != null) {
            // The menu anchors on the toolbar's more view, shifted on x by 30 dp that DensityUtil
            // converts to pixels, with no y shift.
            contactsHelper.showAt(toolbar.getMoreView(), DensityUtil.dpToPx(getContext(), 30.0F), 0);
        }
    }

    public void onItemSelected(GroupEntity item) {
        // the placeholder entry with id 1 does not open a group session
        if (item != placeholderGroup) {
            // Opens the chat with the group's number from getNo, not its id, and passes null as
            // the third argument.
            ImGroupHelper.startTeamChat(getContext(), item.getNo(), null);
        }
    }

    /**
     * Plain item clicks do nothing in this class.
     */
    public void onItemClick(View v, GroupEntity item) {

    }
}
