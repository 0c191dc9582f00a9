/*
 * Attachment of type 4 carrying a single byte flag, written and read under the "flag" key.
 */
package com.zenrolix.kangwu.im.common;

import com.alibaba.fastjson.JSONObject;

public class RTSAttachment extends CustomAttachment {
    private byte flag;

    public RTSAttachment() {
        super(4);
    }

    @Override
    protected JSONObject encodeData() {
        JSONObject data = new JSONObject();
        data.put("flag", Byte.valueOf(this.flag));
        return data;
    }

    @Override
    protected void decodeData(JSONObject data) {
        // A missing "flag" key reads as 0.
        this.flag = data.getByteValue("flag");
    }

    public String getSummary() {
        return "";
    }
}
