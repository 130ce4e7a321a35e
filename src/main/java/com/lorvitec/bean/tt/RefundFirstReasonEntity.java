package com.lorvitec.bean.tt;

/**
 * One refund reason: its id, sent with the refund, and its text.
 */
public class RefundFirstReasonEntity {

    private String id;
    private String reason;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getReason() {
        return reason;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }
}
