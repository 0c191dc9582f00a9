/*
 * Describes a news channel that can be ticked in a channel picker. checked is client-side state
 * toggled through ChannelItem, while id, name and value come from the server.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelItem;

/**
 * 新闻频道 (news/catalog); value is the news/list type.
 */
public class HospNewsInfo implements ChannelItem {
    private long id;
    private String name;
    private String value;
    private boolean checked;

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
