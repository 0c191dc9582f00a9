/*
 * Lists group settings as rows. Type 1 rows show a title and a description. Type 2 rows show a
 * title, a member count and a nested six-column grid of member avatars. The OptionListener set
 * through setClickListener is passed to each nested AvatarAdapter when a type 2 row binds, so it
 * has to be set before binding for avatar taps to reach it.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.GroupAttrEntity;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.OptionListener;

import java.util.List;

public class GroupAttrAdapter extends BaseMultiItemQuickAdapter<GroupAttrEntity, BaseViewHolder> {
    private Context context;
    /**
     * Read at bind time, so a listener set later only reaches rows bound after that.
     */
    private OptionListener clickListener = null;

    public GroupAttrAdapter(Context context, List<GroupAttrEntity> data) {
        super(data);
        this.context = context;
        addItemType(1, R.layout.arrow_item_layout);
        addItemType(2, R.layout.item_group_manager);
    }

    public void setClickListener(OptionListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    protected void convert(BaseViewHolder helper, GroupAttrEntity item) {
        bindAttr(helper, item);
    }

    protected void bindAttr(BaseViewHolder helper, GroupAttrEntity item) {
        switch (item.getItemType()) {
            case 1:
                helper.setText(R.id.tv_arrow_title, item.getTitle());
                helper.setText(R.id.tv_arrow_value, item.getDescription());
                break;
            case 2:
                helper.setText(R.id.tv_arrow_title, item.getTitle());
                // For this row type getValue holds the member count; for example, 8 is shown as
                // 共8人.
                helper.setText(R.id.tv_arrow_value, String.format("共%d人", item.getValue()));
                RecyclerView mRecyclerView = helper.getView(R.id.rcv_group_member);

                setupMembers(mRecyclerView, item.getOptions(), clickListener);
                break;
        }
    }

    /**
     * A new GridLayoutManager and AvatarAdapter are built on each bind, so the grid always mirrors
     * the current options list. A null view or null options leaves whatever grid the recycled view
     * already had.
     */
    private void setupMembers(RecyclerView mRecyclerView, List<OptionEntity> options, OptionListener listener) {


        if (mRecyclerView != null && options != null) {
            mRecyclerView.setLayoutManager(new GridLayoutManager(context, 6));
            AvatarAdapter avatarAdapter = new AvatarAdapter(context, options, listener);
            mRecyclerView.setAdapter(avatarAdapter);
        }
    }


}
