/*
 * Extends the profile list adapter with two extra row layouts: type 8 shows the member count over
 * a six-column avatar grid, and type 9 shows a title and introduction text. Other types fall
 * through to ProfileListAdapter. The avatar click listener is supplied later through
 * setMemberClickListener and handed to each new AvatarAdapter.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.chad.library.adapter.base.BaseViewHolder;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.OptionListener;
import com.zenrolix.kangwu.ui.profilelist.ProfileEntity;
import com.zenrolix.kangwu.ui.profilelist.ProfileListAdapter;

import java.util.ArrayList;
import java.util.List;

public class GroupProfileAdapter extends ProfileListAdapter {

    private Context context = null;
    private OptionListener memberClickListener = null;

    public GroupProfileAdapter(Context context, List<ProfileEntity> data) {
        super(data);
        this.context = context;
        addItemType(8, R.layout.item_group_member);
        addItemType(9, R.layout.item_group_introduce);
    }

    /**
     * Routes binding to bindItem, so the view-type switch decides the layout.
     */
    @Override
    protected void convert(BaseViewHolder helper, ProfileEntity item) {
        bindItem(helper, (ProfileEntity) item);
    }

    public void setMemberClickListener(OptionListener memberClickListener) {
        this.memberClickListener = memberClickListener;
    }

    @Override
    protected void bindItem(BaseViewHolder helper, ProfileEntity item) {
        switch (helper.getItemViewType()) {
            case 8:
                /**
                 * 群成员项
                 */
                helper.setText(R.id.tv_arrow_value, item.getValue());
                RecyclerView avatarView = (RecyclerView) helper.getView(R.id.rcv_group_member);
                List extras = item.getExtraDatas();
                // Extras arrive untyped from showOptions, so each is cast to OptionEntity before
                // the grid is built.
                if (extras == null || extras.size() <= 0) break;
                int size = extras.size();
                List<OptionEntity> avatars = new ArrayList<>(size);
                for (int i = 0; i < size; i++) {
                    avatars.add((OptionEntity) extras.get(i));
                }
                setupAvatarGrid(avatarView, avatars, memberClickListener);

                break;
            case 9:
                /**
                 * 群简介项
                 */
                helper.setText(R.id.tv_item_title, item.getTitle());
                helper.setText(R.id.tv_item_value, item.getValue());

                break;
            default:
                super.bindItem(helper, item);
                break;
        }
    }

    /**
     * Builds a new grid adapter on each bind, so the grid picks up whatever listener is current at
     * that moment.
     */
    private void setupAvatarGrid(RecyclerView avatarView, List<OptionEntity> avatars,
                                 OptionListener optionListener) {
        if (avatarView == null || avatars == null) return;
        avatarView.setLayoutManager(new GridLayoutManager(context, 6));
        AvatarAdapter adapter = new AvatarAdapter(context, avatars, optionListener);
        avatarView.setAdapter(adapter);
    }
}
