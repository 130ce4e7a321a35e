package com.lorvitec.bean.popdetail;

/**
 * One row of a detail page: a label and the text shown beside it.
 */
public class QDDetailBaseBean {

    private final String key;
    private final String value;

    public QDDetailBaseBean(String key, String value) {
        this.key = key;
        this.value = value;
    }

    public String getKey() {
        return key;
    }

    public String getValue() {
        return value;
    }
}
