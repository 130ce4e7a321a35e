package com.lorvitec.factory;

import com.lorvitec.bean.tt.RefundBaseBean;
import com.lorvitec.bean.tt.RefundCloseTimeBean;
import com.lorvitec.bean.tt.RefundFirstCommitBean;

/**
 * The bean a refund page maps cancelOrder's "data" to: 0 the closed window, 1 the first refund.
 */
public class RefundVMFactory {

    public static Class<? extends RefundBaseBean> getBeanClass(int pageType) {
        return pageType == 0 ? RefundCloseTimeBean.class : RefundFirstCommitBean.class;
    }
}
