package com.lorvitec.bean.push;

/**
 * One stored push as a reminder row: its order, its status (1: a grab result whose order can be
 * opened), its text and when it came.
 */
public class PushToStorageBean {

    private final long orderid;
    private final int status;
    private final String content;
    private final String time;

    public PushToStorageBean(long orderid, int status, String content, String time) {
        this.orderid = orderid;
        this.status = status;
        this.content = content;
        this.time = time;
    }

    public long getOrderid() {
        return orderid;
    }

    public int getStatus() {
        return status;
    }

    public String getContent() {
        return content;
    }

    public String getTime() {
        return time;
    }
}
