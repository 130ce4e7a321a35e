package com.lorvitec.inter;

import com.lorvitec.bean.push.PushBean;

/**
 * The page in front, which receives the incoming pushes.
 */
public interface INotificationListener {

    void onNotificationCome(PushBean pushBean);
}
