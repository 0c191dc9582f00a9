/*
 * Holds a fragment, a multi-select flag and a check listener for group member list items. Both the
 * click callback and the selection callback have empty bodies, so neither reacts to input.
 */
package com.zenrolix.kangwu.im.ui.group.member;

import android.support.v4.app.Fragment;
import android.view.View;

import com.zenrolix.kangwu.im.entity.GroupMemberEntity;
import com.zenrolix.kangwu.im.listener.ContactCheckListener;
import com.zenrolix.kangwu.im.listener.ContactClickListener;

public class GroupMemberItemCallback implements ContactClickListener<GroupMemberEntity> {

    protected final Fragment fragment;

    protected final boolean multiSelect;

    private ContactCheckListener<GroupMemberEntity> listener = null;

    /**
     * Takes the listener untyped and stores it in the typed field.
     */
    public GroupMemberItemCallback(Fragment fragment, boolean multiSelect, ContactCheckListener l) {
        this.fragment = fragment;
        this.multiSelect = multiSelect;
        this.listener = l;
    }

    @Override
    public void onItemClick(View view, GroupMemberEntity entity) {

    }

    @Override
    public void onItemSelected(GroupMemberEntity entity) {

    }
}
