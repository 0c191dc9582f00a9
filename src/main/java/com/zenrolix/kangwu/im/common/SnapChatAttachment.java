/*
 * File attachment serialized as custom type 2, reusing the path, md5, url and size fields
 * inherited from the SDK's FileAttachment.
 */
package com.zenrolix.kangwu.im.common;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.netease.nimlib.sdk.msg.attachment.FileAttachment;

public class SnapChatAttachment extends FileAttachment {
    public SnapChatAttachment() {
    }

    public SnapChatAttachment(JSONObject data) {
        this.loadFromJson(data);
    }

    @Override
    public String toJson(boolean send) {
        JSONObject object = new JSONObject();

        try {
            // The local path is included only when send is false, so JSON built for sending never
            // carries it.
            if (!send && !TextUtils.isEmpty(this.path)) {
                object.put("path", this.path);
            }

            if (!TextUtils.isEmpty(this.md5)) {
                object.put("md5", this.md5);
            }

            object.put("url", this.url);
            object.put("size", this.size);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return CustomAttachParser.packJson(2, object);
    }

    private void loadFromJson(JSONObject json) {
        this.path = json.getString("path");
        this.md5 = json.getString("md5");
        this.url = json.getString("url");
        // A missing size becomes 0, and a missing path, md5 or url stays null.
        this.size = json.containsKey("size") ? json.getLongValue("size") : 0L;
    }
}
