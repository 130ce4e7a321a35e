package com.lorvitec.photomodule;

import java.util.List;

/**
 * The pictures chosen in the gallery.
 */
public class PhotoBean {

    private final List<MediaPicBean> beans;

    public PhotoBean(List<MediaPicBean> beans) {
        this.beans = beans;
    }

    public List<MediaPicBean> getBeans() {
        return beans;
    }
}
