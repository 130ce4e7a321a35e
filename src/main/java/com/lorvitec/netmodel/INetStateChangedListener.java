package com.lorvitec.netmodel;

/**
 * A page that shows or hides its network notice when the connection changes.
 */
public interface INetStateChangedListener {

    void NetConnected();

    void NetDisConnected();
}
