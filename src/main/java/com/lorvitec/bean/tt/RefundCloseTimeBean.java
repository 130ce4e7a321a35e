package com.lorvitec.bean.tt;

/**
 * When the refund window of an order opened and closed.
 */
public class RefundCloseTimeBean extends RefundBaseBean {

    private String openTime;
    private String closeTime;

    public String getOpenTime() {
        return openTime;
    }

    public void setOpenTime(String openTime) {
        this.openTime = openTime;
    }

    public String getCloseTime() {
        return closeTime;
    }

    public void setCloseTime(String closeTime) {
        this.closeTime = closeTime;
    }
}
