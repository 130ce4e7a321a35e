package com.lorvitec.photomodule;

import java.io.Serializable;

/**
 * One picture of a refund: its type (1 a picture) and its file path.
 */
public class BaseMediaBean implements Serializable {

    private final int type;
    private final String url;

    public BaseMediaBean(int type, String url) {
        this.type = type;
        this.url = url;
    }

    public String getUrl() {
        return url;
    }
}
