/*
 * Extends the NIM recent-contact adapter with three row types and picks one for each contact from
 * its session type and contact id.
 */
package com.zenrolix.kangwu.im.ui.recent.adapter;

import android.support.v7.widget.RecyclerView;

import com.netease.nim.uikit.business.recent.adapter.RecentContactAdapter;
import com.netease.nim.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nimlib.sdk.msg.model.RecentContact;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.ui.recent.viewholder.GroupNotificationViewHolder;
import com.zenrolix.kangwu.im.ui.recent.viewholder.GroupRecentViewHolder;

import java.util.List;

public class RecentListAdapter extends RecentContactAdapter {

    public RecentListAdapter(RecyclerView recyclerView, List<RecentContact> data) {
        super(recyclerView, data);
        // Type codes 3, 4 and 5 are the values getViewType returns, and each is tied here to a
        // layout and a holder class.
        addItemType(3, R.layout.nim_recent_contact_list_item, CommonRecentViewHolder.class);
        addItemType(4, R.layout.item_recent_group, GroupRecentViewHolder.class);
        addItemType(5, R.layout.item_group_notification, GroupNotificationViewHolder.class);
    }

    @Override
    protected int getViewType(RecentContact message) {
        // Anything not matched below keeps the common row type 3, including a System contact with
        // another id and any other session type.
        int type = 3;
        /**
         * 依据最近会话中的回话类型不同，做不同的显示
         */
        switch (message.getSessionType()) {
            case System:
                String contactId = message.getContactId();
                // A System contact whose id is "-100000" or "-200000" gets type 5, so it is drawn
                // by a GroupNotificationViewHolder.
                if (contactId.equals(String.valueOf(-200000))
                        || contactId.equals(String.valueOf(-100000))) {
                    type = 5;
                }
                break;
            case Team:
                type = 4;
                break;
        }
        return type;
    }
}
