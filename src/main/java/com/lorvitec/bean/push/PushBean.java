package com.lorvitec.bean.push;

/**
 * One incoming push. Tag 100 is a grab success, 105 a forced logout, 101-103 messages (grab
 * results, customer contacts, system notices), which may name an order and its status.
 */
public class PushBean {

    private int tag;
    private String content;
    private long orderid;
    private int status;

    public int getTag() {
        return tag;
    }

    public void setTag(int tag) {
        this.tag = tag;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public long getOrderid() {
        return orderid;
    }

    public void setOrderid(long orderid) {
        this.orderid = orderid;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
