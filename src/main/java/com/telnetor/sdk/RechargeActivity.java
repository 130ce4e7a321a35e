/*
 * Runs one recharge in two requests through post: onCreate asks for business info, and the submit
 * tap sends the recharge order. Both share one response handler, told apart by the payType
 * argument, where BUSINESS_INFO marks the first request and any other value is the chosen pay
 * type. A successful recharge reply carries the signed order that pay hands to Alipay, WeChat or a
 * browser; failures and Alipay or WeChat results reach the caller's Pay58 callback through report.
 */
package com.telnetor.sdk;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;
import com.telnetor.sdk.api.Pay58;
import com.telnetor.sdk.api.Pay58ResultCallback;
import com.telnetor.sdk.common.PayResult;
import com.telnetor.sdk.order.AgentsInfo;
import com.telnetor.sdk.order.AlipaySignOrder;
import com.telnetor.sdk.order.Order;
import com.telnetor.sdk.order.WeChatSignOrder;
import com.telnetor.sdk.pay.Alipay;
import com.telnetor.sdk.pay.WeChatPay;
import com.telnetor.sdk.view.NestRadioGroup;

import org.apache.http.Header;

/**
 * 充值页：显示订单和仍可用的支付方式，向支付中心下充值单，把签好名的订单交给支付宝或微信，
 * 并把支付结果交给 Pay58 调用方的回调。支付中心的回复：{"code":0,"msg":"...","data":{...}}
 */
public class RechargeActivity extends ParentActivity implements View.OnClickListener {
	public static final String EXTRA_ORDER = "order";
	static final String BUSINESS_INFO_URL = "http://paycenter.example/pay/businessinfo";
	static final String RECHARGE_URL = "http://paycenter.example/pay/recharge";
	/**
	 * Marks the business info request in post; it must differ from every PAY_TYPE_ constant.
	 */
	private static final int BUSINESS_INFO = -1;

	private Order order = null;
	private EditText amount = null;
	private NestRadioGroup payTypes = null;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.pay_recharge);
		// The order arrives as a serializable extra from Pay58.pay58Recharge and is used by every
		// later request.
		order = (Order) getIntent().getSerializableExtra(EXTRA_ORDER);
		Pay58 pay58 = Pay58.getInstance();
		((TextView) findViewById(R.id.pay_product)).setText(order.getParameter(Order.PRODUCT_NAME));
		amount = (EditText) findViewById(R.id.pay_amount);
		amount.setText(order.getParameter(Order.ORDER_MONEY));
		amount.setEnabled(pay58.isRechargeEditable());
		// Pay types disabled through Pay58.setPayEnable hide their radio buttons here.
		findViewById(R.id.pay_wechat).setVisibility(pay58.isPayEnable("wechat") ? View.VISIBLE : View.GONE);
		findViewById(R.id.pay_webpay).setVisibility(pay58.isPayEnable("webpay") ? View.VISIBLE : View.GONE);
		payTypes = (NestRadioGroup) findViewById(R.id.pay_types);
		findViewById(R.id.pay_submit).setOnClickListener(this);
		post(BUSINESS_INFO_URL, order.getBusinessInfoReqParams(), BUSINESS_INFO);
	}

	@Override
	public void onClick(View view) {
		// WeChat and web pay are chosen only when their button is checked; anything else,
		// including no checked button, falls back to Alipay.
		int checked = payTypes.getCheckedRadioButtonId();
		int payType = checked == R.id.pay_wechat ? PAY_TYPE_WECHAT
				: checked == R.id.pay_webpay ? PAY_TYPE_WEBPAY : PAY_TYPE_ALIPAY;
		// An empty amount stops here with a dialog, sends nothing and reports no result.
		if (TextUtils.isEmpty(amount.getText())) {
			showSimpleDialog(this, getString(R.string.pay_amount_empty));
			return;
		}
		// The typed amount overwrites the order money before the recharge parameters are built
		// from the order.
		order.setParameter(Order.ORDER_MONEY, amount.getText().toString());
		RequestParams params = order.getRechargeReqParams();
		params.put("payType", String.valueOf(payType));
		post(RECHARGE_URL, params, payType);
	}

	private void post(String url, RequestParams params, final int payType) {
		showLoadingDialog(this, getString(R.string.pay_loading));
		onHttpPost(this, url, order.getParameter(Order.COOKIE), params, new AsyncHttpResponseHandler() {
			@Override
			public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
				dismissLoadingDialog();
				JSONObject reply = JSON.parseObject(getResponseMessage(responseBody));
				// A reply without code reads as 0 through getIntValue, so only a present non-zero
				// code fails; msg becomes the shown and reported text.
				if (reply.getIntValue("code") != 0) {
					fail(reply.getString("msg"), payType);
				} else if (payType == BUSINESS_INFO) {
					AgentsInfo agentsInfo = new AgentsInfo(reply.getJSONObject("data"));
					// The agents dialog appears only when the reply names a proxy; otherwise the
					// page stays as it is.
					if (!TextUtils.isEmpty(agentsInfo.getProxyName())) {
						showAgentsPayDialog(RechargeActivity.this, getString(R.string.app_tip),
								getString(R.string.pay_agents), agentsInfo);
					}
				} else {
					pay(payType, reply.getJSONObject("data"));
				}
			}

			@Override
			public void onFailure(int statusCode, Header[] headers, byte[] responseBody, Throwable error) {
				dismissLoadingDialog();
				fail(getString(R.string.pay_server_error), payType);
			}
		});
	}

	private void fail(String message, int payType) {
		showSimpleDialog(this, message);
		// A failed business info request only shows the dialog; only a failed recharge reports
		// result -1 to the caller.
		if (payType != BUSINESS_INFO) {
			PayResult payResult = new PayResult();
			payResult.result = -1;
			payResult.message = message;
			report(payResult);
		}
	}

	private void pay(int payType, JSONObject signOrder) {
		if (payType == PAY_TYPE_ALIPAY) {
			Alipay alipay = new Alipay(this);
			alipay.setPayResultListener(this);
			alipay.alipay(alipay.getOrderInfo(new AlipaySignOrder(signOrder)));
		} else if (payType == PAY_TYPE_WECHAT) {
			WeChatPay weChatPay = new WeChatPay(this, new WeChatSignOrder(signOrder));
			if (weChatPay.checkWXAppInstall() && weChatPay.checkPaySupported()) {
				weChatPay.sendRequest();
			} else {
				showAlertDialog(this, R.string.pay_wechat_missing);
			}
		} else {
			// Web pay opens the reply's url in another app, and this activity reports no result
			// for it.
			startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(signOrder.getString("url"))));
		}
	}

	@Override
	public void pay58ResultCallback(PayResult payResult) {
		// 0 is success; any other result shows the failure dialog with its message, and both
		// outcomes are reported.
		if (payResult.result == 0) {
			showPaySuccessDialog(this, R.string.pay_success);
		} else {
			showPayFailDialog(this, payResult.message);
		}
		report(payResult);
	}

	private void report(PayResult payResult) {
		Pay58ResultCallback callback = Pay58.getInstance().getResultCallback();
		// Does nothing when no callback was registered through pay58Recharge.
		if (callback != null) {
			callback.pay58ResultCallback(payResult);
		}
	}
}
