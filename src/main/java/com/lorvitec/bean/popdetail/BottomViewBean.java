package com.lorvitec.bean.popdetail;

/**
 * The fee part of a grab detail: the fee to pay (previlage) and the original fee.
 */
public class BottomViewBean {

    private String previlage;
    private String originFee;

    public String getPrevilage() {
        return previlage;
    }

    public void setPrevilage(String previlage) {
        this.previlage = previlage;
    }

    public String getOriginFee() {
        return originFee;
    }

    public void setOriginFee(String originFee) {
        this.originFee = originFee;
    }
}
