/*
 * Converts the JSON of a custom message attachment into a typed attachment and back. packJson
 * wraps a type number and an optional data object, and parse reads the type to pick the subclass
 * and then hands it the data.
 */
package com.zenrolix.kangwu.im.common;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachment;
import com.netease.nimlib.sdk.msg.attachment.MsgAttachmentParser;

public class CustomAttachParser implements MsgAttachmentParser {
    public CustomAttachParser() {
    }

    /**
     * Any parse failure, including a missing "type" that cannot be unboxed to int, ends in the
     * empty catch, so the method returns null.
     */
    @Override
    public MsgAttachment parse(String json) {
        MsgAttachment attachment = null;

        try {
            JSONObject object = JSON.parseObject(json);
            int type = object.getInteger("type");
            JSONObject data = object.getJSONObject("data");
            CustomAttachment customAttachment;
            switch(type) {
                case 1:
                    customAttachment = new GuessAttachment();
                    break;
                // Type 2 is built straight from data and skips applyData, so a null data object
                // throws here and parse returns null.
                case 2:
                    return new SnapChatAttachment(data);
                case 3:
                    customAttachment = new StickerAttachment();
                    break;
                case 4:
                    customAttachment = new RTSAttachment();
                    break;
                default:
                    customAttachment = new DefaultCustomAttachment();
            }
            attachment = customAttachment;

            if (attachment != null) {
                customAttachment.applyData(data);
            }
        } catch (Exception e) {
        }

        return attachment;
    }

    public static String packJson(int type, JSONObject data) {
        JSONObject object = new JSONObject();
        object.put("type", type);
        if (data != null) {
            object.put("data", data);
        }

        return object.toJSONString();
    }
}
