/*
 * Extends the NetEase IM SystemMessage so it can appear in a multi-type list; every instance
 * reports item type 0.
 */
package com.zenrolix.kangwu.im.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.netease.nimlib.sdk.msg.model.SystemMessage;

public class SystemMessageEntity extends SystemMessage implements MultiItemEntity {
    @Override
    public int getItemType() {
        return 0;
    }
}
