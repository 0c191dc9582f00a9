package com.zenrolix.kangwu.im.common;

import com.alibaba.fastjson.JSONObject;

/**
 * Custom message type 3: a sticker, named by its catalog and its name within the catalog.
 */
public class StickerAttachment extends CustomAttachment {
    private String catalog;
    private String chartlet;

    public StickerAttachment() {
        super(3);
    }

    @Override
    protected JSONObject encodeData() {
        JSONObject data = new JSONObject();
        data.put("catalog", this.catalog);
        data.put("chartlet", this.chartlet);
        return data;
    }

    @Override
    protected void decodeData(JSONObject data) {
        this.catalog = data.getString("catalog");
        this.chartlet = data.getString("chartlet");
    }
}
