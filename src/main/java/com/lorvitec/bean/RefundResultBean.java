package com.lorvitec.bean;

/**
 * The "data" of cancelOrder for the resubmission and result pages: the refund's state so far.
 */
public class RefundResultBean {

    private String orderId;
    private String cancelResult;
    private String cancelReason;
    private String detailDesc;
    private String evidence;
    private String additionevidence;

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getCancelResult() {
        return cancelResult;
    }

    public void setCancelResult(String cancelResult) {
        this.cancelResult = cancelResult;
    }

    public String getCancelReason() {
        return cancelReason;
    }

    public void setCancelReason(String cancelReason) {
        this.cancelReason = cancelReason;
    }

    public String getDetailDesc() {
        return detailDesc;
    }

    public void setDetailDesc(String detailDesc) {
        this.detailDesc = detailDesc;
    }

    public String getEvidence() {
        return evidence;
    }

    public void setEvidence(String evidence) {
        this.evidence = evidence;
    }

    public String getAdditionevidence() {
        return additionevidence;
    }

    public void setAdditionevidence(String additionevidence) {
        this.additionevidence = additionevidence;
    }
}
