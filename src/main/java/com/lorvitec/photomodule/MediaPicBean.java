package com.lorvitec.photomodule;

/**
 * A picture by its file path.
 */
public class MediaPicBean extends BaseMediaBean {

    public MediaPicBean(String url) {
        super(1, url);
    }
}
