/*
 * Shows a recent-contact row under a fixed group-notification title.
 */
package com.zenrolix.kangwu.im.ui.recent.viewholder;

import com.netease.nim.uikit.business.recent.holder.CommonRecentViewHolder;
import com.netease.nim.uikit.common.ui.recyclerview.adapter.BaseQuickAdapter;

/**
 * 群通知
 */
public class GroupNotificationViewHolder extends CommonRecentViewHolder {

    public GroupNotificationViewHolder(BaseQuickAdapter adapter) {
        super(adapter);
    }

    @Override
    protected void updateNickLabel(String contactId) {
        // The contact id is ignored, so every row of this type gets the same fixed label.
        super.updateNickLabel("群通知");
    }
}
