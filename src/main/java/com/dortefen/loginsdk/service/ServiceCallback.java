package com.dortefen.loginsdk.service;

import com.dortefen.loginsdk.model.PassportCommonBean;

/**
 * Hears the outcome of a third-party (SSO) login or bind run by BindStateHelper.
 */
public interface ServiceCallback {
    /** The server accepted; a login's reply carries the user (UserInfoBean). */
    void onServiceSuccess(PassportCommonBean bean);

    /** The server refused or the request failed; msg tells why. */
    void onServiceFailure(String msg);
}
