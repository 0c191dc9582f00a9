/*
 * Fills a grid of member avatars, one OptionEntity per cell, with the same layout for both item
 * types. bindAvatar picks the image from the item id: ids -100000 and -200000 load the increase
 * icon, and -100001 and -200001 load the reduce icon. Any other item carries an account in its
 * title, whose avatar comes from the NIM user info provider. A tap on the avatar passes the whole
 * item to the OptionListener given at construction.
 */
package com.zenrolix.kangwu.im.ui.group.setting;

import android.content.Context;
import android.view.View;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;
import com.netease.nim.uikit.api.NimUIKit;
import com.netease.nimlib.sdk.uinfo.model.UserInfo;
import com.zenrolix.kangwu.im.R;
import com.zenrolix.kangwu.im.entity.OptionEntity;
import com.zenrolix.kangwu.im.listener.OptionListener;
import com.zenrolix.kangwu.ui.imageloader.ImageLoader;
import com.zenrolix.kangwu.ui.imageloader.ImageLoaderOptions;
import com.zenrolix.kangwu.ui.widgets.CircleImageView;

import java.util.List;

public class AvatarAdapter extends BaseMultiItemQuickAdapter<OptionEntity, BaseViewHolder> {
    private Context context;
    /**
     * Null means taps are ignored; it is only assigned in the constructor.
     */
    private OptionListener clickListener = null;

    public AvatarAdapter(Context context, List<OptionEntity> data, OptionListener clickListener) {
        super(data);
        this.context = context;
        this.clickListener = clickListener;
        addItemType(1, R.layout.item_member_avatar);
        addItemType(2, R.layout.item_member_avatar);
    }

    @Override
    protected void convert(BaseViewHolder helper, OptionEntity item) {
        bindAvatar(helper, item);
    }

    protected void bindAvatar(BaseViewHolder helper, final OptionEntity item) {
        helper.addOnClickListener(R.id.civ_avatar);
        CircleImageView avatarImg = helper.getView(R.id.civ_avatar);
        int id = item.getId();
        switch (id) {
            case -100000:
            case -200000:
                ImageLoader.load(context, R.mipmap.icon_increase, avatarImg, ImageLoaderOptions.DEFAULT);
                break;
            case -100001:
            case -200001:
                ImageLoader.load(context, R.mipmap.icon_reduce, avatarImg, ImageLoaderOptions.DEFAULT);
                break;
            default:
                // When the provider knows no such user, userAvatar stays null and the loader is
                // still called with null.
                String uid = item.getTitle();
                UserInfo userInfo = NimUIKit.getUserInfoProvider().getUserInfo(uid);
                String userAvatar = null;
                if (userInfo != null) {
                    userAvatar = userInfo.getAvatar();
                }
                ImageLoader.load(context, userAvatar, avatarImg, ImageLoaderOptions.DEFAULT);
                break;
        }
        // A new listener is set on every bind, so a recycled cell always reports the item it
        // currently shows. item is final so the anonymous class can capture it.
        avatarImg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (clickListener != null) {
                    clickListener.onOptionSelected(item);
                }
            }
        });
    }


}
