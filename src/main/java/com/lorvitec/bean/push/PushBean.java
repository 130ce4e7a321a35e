package com.lorvitec.bean.push;

/**
 * One incoming push. Tag 100 is a grab success, 105 a forced logout, 101-103 messages.
 */
public class PushBean {

    private int tag;
    private String content;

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
}
