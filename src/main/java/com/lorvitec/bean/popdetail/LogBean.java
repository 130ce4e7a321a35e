package com.lorvitec.bean.popdetail;

import com.lorvitec.bean.push.PushToPassBean;

/**
 * The "log" part of a grab detail: the offer's ids and its state (0 open for grabbing).
 */
public class LogBean extends PushToPassBean {

    private int bidState;

    public int getBidState() {
        return bidState;
    }

    public void setBidState(int bidState) {
        this.bidState = bidState;
    }

    public PushToPassBean toPopPassBean() {
        PushToPassBean passBean = new PushToPassBean();
        passBean.setBidId(getBidId());
        passBean.setPushId(getPushId());
        passBean.setPushTurn(getPushTurn());
        passBean.setCateId(getCateId());
        return passBean;
    }
}
