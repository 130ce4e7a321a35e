package com.lorvitec.bean.tt;

import java.util.List;

/**
 * The order a first refund is asked for and the reasons to choose from.
 */
public class RefundFirstCommitBean extends RefundBaseBean {

    private String orderId;
    private List<RefundFirstReasonEntity> cancelReasons;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public List<RefundFirstReasonEntity> getCancelReasons() {
        return cancelReasons;
    }

    public void setCancelReasons(List<RefundFirstReasonEntity> cancelReasons) {
        this.cancelReasons = cancelReasons;
    }
}
