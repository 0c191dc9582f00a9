package com.zenrolix.kangwu.medicalassistant.entity;

import java.io.Serializable;

/**
 * A staff member's pending or running transfer (info/detail "transfer"): days are epoch millis.
 */
public class TransferEntity implements Serializable {

    private static final long serialVersionUID = 1L;

    private long beginDay;
    private long endDay;
    private int status;
    private int type;

    public long getBeginDay() {
        return beginDay;
    }

    public long getEndDay() {
        return endDay;
    }

    public int getStatus() {
        return status;
    }

    public int getType() {
        return type;
    }
}
