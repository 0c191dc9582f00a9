/*
 * Base for custom attachments: each subclass fixes a type number, and toJson uses packJson to wrap
 * the encoded data with that number, ignoring the send flag.
 */
package com.zenrolix.kangwu.im.common;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;

public abstract class CustomAttachment implements MsgAttachment {
    protected int type;

    CustomAttachment(int type) {
        this.type = type;
    }

    /**
     * Null data is dropped here, so decodeData can assume a non-null object.
     */
    public void applyData(JSONObject data) {
        if (data != null) {
            this.decodeData(data);
        }

    }

    @Override
    public String toJson(boolean send) {
        return CustomAttachParser.packJson(this.type, this.encodeData());
    }

    public int getType() {
        return this.type;
    }

    protected abstract JSONObject encodeData();

    protected abstract void decodeData(JSONObject data);
}
