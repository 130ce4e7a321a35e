/*
 * Read-only view over a fastjson object holding an agent's contact details: each getter is a
 * direct string lookup by key, and a missing key gives null.
 */
package com.telnetor.sdk.order;

import com.alibaba.fastjson.JSONObject;

/**
 * 代理商的联系方式，取自商家信息接口返回的 data
 */
public class AgentsInfo {
	private final JSONObject info;

	public AgentsInfo(JSONObject info) {
		this.info = info;
	}

	public String getProxyName() {
		return info.getString("proxyName");
	}

	public String getLinkMan() {
		return info.getString("linkMan");
	}

	public String getMobile() {
		return info.getString("mobile");
	}

	public String getTel() {
		return info.getString("tel");
	}
}
