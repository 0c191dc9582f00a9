/*
 * Contract for an editor item: a display name and a mutable checked flag.
 */
package com.zenrolix.kangwu.medicalassistant.ui.channel;

/**
 * 作为频道编辑器的Item，该数据项的名称和是否已选
 */

public interface ChannelItem {
    String getName();

    boolean isChecked();

    void setChecked(boolean checked);
}
