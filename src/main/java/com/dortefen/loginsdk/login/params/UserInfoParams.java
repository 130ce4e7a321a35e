/*
 * Captures the product source and device id once, when created, and adds a PPU given per call to
 * build the parameters of a user-info request.
 */
package com.dortefen.loginsdk.login.params;

import android.content.Context;

import com.dortefen.loginsdk.login.LoginSettings;
import com.dortefen.loginsdk.login.network.NetworkHelper;
import com.dortefen.loginsdk.utils.storage.ClientInfo;

import java.util.Map;

/**
 * 获取用户信息的请求参数: the product source and the device id.
 */
public class UserInfoParams {
    private final String source;
    private final String deviceId;

    private UserInfoParams(String source, String deviceId) {
        this.source = source;
        this.deviceId = deviceId;
    }

    public static UserInfoParams create(Context context) {
        // The device id is whatever ClientInfo.init read; before init has run it is null.
        return new UserInfoParams(LoginSettings.productSource, ClientInfo.getImei());
    }

    public Map<String, String> toMap(String ppu) {
        return NetworkHelper.params("ppu", ppu, "source", source, "imei", deviceId);
    }
}
