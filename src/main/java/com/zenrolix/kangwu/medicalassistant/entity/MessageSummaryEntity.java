package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * The latest message of one type (message/all row) with the unread count.
 */
public class MessageSummaryEntity {

    private int type;
    private long createTime;
    private String title;
    private int noReadCount;

    public int getType() {
        return type;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getTitle() {
        return title;
    }

    public int getNoReadCount() {
        return noReadCount;
    }
}
