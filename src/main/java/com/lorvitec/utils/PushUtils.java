package com.lorvitec.utils;

import com.lorvitec.bean.push.PushBean;

import java.util.ArrayList;
import java.util.List;

public class PushUtils {

    /**
     * Grab-success pushes waiting for their notice (PushInActivity).
     */
    public static List<PushBean> pushList = new ArrayList<>();
}
