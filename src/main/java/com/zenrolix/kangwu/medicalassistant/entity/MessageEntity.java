package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * A message (message/list, message/type row): type 1 system, 2 calling, 3 consultation; status 1
 * unread, 2 read; subType picks the icon; des1-3 title, content and remark lines.
 */
public class MessageEntity {

    private long id;
    private int type;
    private int status;
    private int subType;
    private String des1;
    private String des2;
    private String des3;
    private long createTime;

    public long getId() {
        return id;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public int getSubType() {
        return subType;
    }

    public String getDes1() {
        return des1;
    }

    public String getDes2() {
        return des2;
    }

    public String getDes3() {
        return des3;
    }

    public long getCreateTime() {
        return createTime;
    }
}
