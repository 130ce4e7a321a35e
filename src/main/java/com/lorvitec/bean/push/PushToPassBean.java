package com.lorvitec.bean.push;

import java.io.Serializable;

/**
 * The ids of one grab offer, passed between the grab pages as the "passBean" extra.
 */
public class PushToPassBean implements Serializable {

    private long bidId;
    private long pushId;
    private int pushTurn;
    private int cateId;

    public long getBidId() {
        return bidId;
    }

    public void setBidId(long bidId) {
        this.bidId = bidId;
    }

    public long getPushId() {
        return pushId;
    }

    public void setPushId(long pushId) {
        this.pushId = pushId;
    }

    public int getPushTurn() {
        return pushTurn;
    }

    public void setPushTurn(int pushTurn) {
        this.pushTurn = pushTurn;
    }

    public int getCateId() {
        return cateId;
    }

    public void setCateId(int cateId) {
        this.cateId = cateId;
    }
}
