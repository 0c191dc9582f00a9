/*
 * Fallback attachment of type 0 for unknown types; it keeps the raw data object as a JSON string
 * and parses it again when encoding.
 */
package com.zenrolix.kangwu.im.common;

import com.alibaba.fastjson.JSONObject;

public class DefaultCustomAttachment extends CustomAttachment {
    private String content;

    public DefaultCustomAttachment() {
        super(0);
    }

    @Override
    protected void decodeData(JSONObject data) {
        this.content = data.toJSONString(); // toString
    }

    @Override
    protected JSONObject encodeData() {
        // If content cannot be parsed, null is returned and packJson then writes no "data" key.
        JSONObject data = null;

        try {
            data = JSONObject.parseObject(this.content);
        } catch (Exception e) {
        }

        return data;
    }

    public String getContent() {
        return this.content;
    }
}
