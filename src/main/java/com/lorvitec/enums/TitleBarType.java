package com.lorvitec.enums;

/**
 * What the message bar shows: the network-error notice or a push.
 */
public enum TitleBarType {
    NETWORK_ERROR,
    PUSH
}
