package com.telnetor.sdk.utils;

/**
 * 支付页的约定：ParentActivity 作为支付页的父类实现它
 */
public interface PayInterface {
}
