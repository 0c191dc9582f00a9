/*
 * Holds one patient call as received from the server: who called and from where, what was said and
 * when, and its handling status, all exposed through getters only.
 */
package com.zenrolix.kangwu.medicalassistant.entity;

/**
 * A patient's call (message/call): where from, when, what; status 2 = accepted.
 */
public class CallingData {

    private long id;
    private String typeName;
    private String name;
    private String area;
    private String bedNo;
    /**
     * Location fields are strings, so a bed or inpatient number keeps leading zeros and letters
     * exactly as sent.
     */
    private String inpatientNo;
    private long createTime;
    private String content;
    private int status;
    private String address;

    public long getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public String getName() {
        return name;
    }

    public String getArea() {
        return area;
    }

    public String getBedNo() {
        return bedNo;
    }

    public String getInpatientNo() {
        return inpatientNo;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public String getAddress() {
        return address;
    }
}
