/*
 * Describes one file-tree node that both a multi-type list and a channel picker can show. checked
 * is client-side selection state; every other field comes from the server.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.zenrolix.kangwu.medicalassistant.ui.channel.ChannelItem;

/**
 * 院内文件 (resource/*): type 1 folder, 2 file; url is the OSS object key.
 */
public class HospFileInfo implements MultiItemEntity, ChannelItem {
    private long id;
    private String name;
    private int type;
    private String url;
    private String extension;
    private boolean checked;

    public long getId() {
        return id;
    }

    @Override
    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public String getUrl() {
        return url;
    }

    public String getExtension() {
        return extension;
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public void setChecked(boolean checked) {
        this.checked = checked;
    }

    /**
     * Returns 2 even for folders, so code must branch on getType to tell folders from files.
     */
    @Override
    public int getItemType() {
        return 2;
    }
}
