package com.lorvitec.bean.tt;

/**
 * The "data" of cancelOrder for one kind of refund page (see RefundVMFactory).
 */
public abstract class RefundBaseBean {
}
