/*
 * Singleton that drives one payment at a time. pay or payWithType resets state, builds a parameter
 * map from the VivoPayInfo, the stored account token and a sandbox flag, turns it into a URL,
 * saves it in payParams and opens it through AccountManager. While the page is out, setResult may
 * record an OrderResultInfo. onResume reopens the saved URL and bumps resumeCount, and
 * onPayFinished consumes one count per reopen; only at zero does it hand the result, or a -1
 * failure, to the callback, report it and reset. Token data survives resetState and is cleared
 * only by release.
 */
package com.vivo.unionsdk.payment;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.vivo.sdkplugin.registry.PluginInfo;
import com.vivo.unionsdk.open.OrderResultInfo;
import com.vivo.unionsdk.open.VivoPayCallback;
import com.vivo.unionsdk.open.VivoPayInfo;
import com.vivo.unionsdk.pay.AccountManager;
import com.vivo.unionsdk.report.ReportHelper;
import com.vivo.unionsdk.utils.AppInfoUtils;
import com.vivo.unionsdk.utils.Logger;
import com.vivo.unionsdk.utils.UrlUtils;
import com.vivo.unionsdk.web.CookieHelper;

import java.util.Map;

import guard.text.text.codec.codec.StringDecoder;
import guard.text.text.codec.codec.StringDecoder2;

public class PayManager {
	/**
	 * Created lazily by getInstance.
	 */
	private static PayManager instance;
	private VivoPayCallback callback;
	private VivoPayInfo payInfo;
	private String payParams;
	/**
	 * Reopens made by onResume that have not yet been matched by an onPayFinished call.
	 */
	private int resumeCount;
	/**
	 * Account data that putTokenParams adds to each pay request; set by setTokenSource or
	 * parseToken and kept across payments until release.
	 */
	private AccountInfo tokenInfo;
	/**
	 * Set by setResult; while null, onPayFinished builds a result with code -1.
	 */
	private OrderResultInfo resultInfo;
	/**
	 * True from the moment a pay URL is opened until resetState runs.
	 */
	private boolean paying;
	/**
	 * Read only while a pay map is being built, so it picks between the two env values for later
	 * requests.
	 */
	private boolean sandboxMode;

	/**
	 * Reports one event with fixed values; called after the pay URL has been opened.
	 */
	private void sendPayEvent(Context context) {
		String eventName = StringDecoder.instance(new byte[0], 85);
		String[] values = new String[] { StringDecoder.instance(new byte[0], 187) };
		ReportHelper.reportValues(context, eventName, values);
	}

	/**
	 * Keeps callback and tokenInfo; the callback is replaced by the next pay call instead.
	 */
	private void resetState() {
		this.paying = false;
		this.resultInfo = null;
		this.payParams = null;
		this.payInfo = null;
		this.resumeCount = 0;
	}

	/**
	 * Synchronized so concurrent first calls create a single instance; the other methods take no
	 * lock.
	 */
	public static synchronized PayManager getInstance() {
		if (instance == null) {
			instance = new PayManager();
		}

		return instance;
	}

	/**
	 * Values are a fixed label, the code as decimal text and transNo, e.g. code -1 with transNo
	 * "T1" gives {label, "-1", "T1"}.
	 */
	private void sendResultEvent(Context context, int resultCode, String transNo) {
		String eventName = StringDecoder.instance(new byte[0], 3);
		String firstValue = StringDecoder.instance(new byte[0], 16);
		String codeValue = String.valueOf(resultCode);
		String[] values = new String[] { firstValue, codeValue, transNo };
		ReportHelper.reportValues(context, eventName, values);
	}

	/**
	 * Adds three entries (token, open id, user name) only when both the map and tokenInfo are
	 * non-null; otherwise the map is left unchanged.
	 */
	private void putTokenParams(Map params) {
		if (params != null && this.tokenInfo != null) {
			String token = this.tokenInfo.getToken();
			params.put(StringDecoder.instance(new byte[0], 67), token);
			String openId = this.tokenInfo.getOpenId();
			params.put(StringDecoder.instance(new byte[0], 100), openId);
			String userName = this.tokenInfo.getUserName();
			params.put(StringDecoder2.timer(new byte[0], 241), userName);
		}
	}

	public void release() {
		this.resetState();
		this.tokenInfo = null;
	}

	public boolean isPaying() {
		return this.paying;
	}

	/**
	 * Does nothing unless a payment is active and has a callback; the product price comes from the
	 * stored payInfo, and a later call overwrites an earlier result.
	 */
	public void setResult(int resultCode, String cpOrderNumber, String transNo) {
		if (this.payInfo != null && this.callback != null) {
			String message = StringDecoder.instance(new byte[0], 130) + resultCode
					+ StringDecoder2.timer(new byte[0], 64) + cpOrderNumber
					+ StringDecoder2.timer(new byte[0], 169) + transNo;
			Logger.info(StringDecoder.instance(new byte[0], 119), message);
			String productPrice = this.payInfo.getOrderAmount();
			OrderResultInfo.Builder builder = new OrderResultInfo.Builder();
			builder = builder.transNo(transNo);
			builder = builder.cpOrderNumber(cpOrderNumber);
			builder = builder.productPrice(productPrice);
			builder = builder.resultCode(resultCode);
			this.resultInfo = builder.build();
		}
	}

	// Reopens the pending pay page; each reopen is matched by one skipped finish call.
	public void onResume(Activity activity) {
		// After resetState both checks fail, so a resume outside a payment neither reopens nor
		// counts.
		if (!TextUtils.isEmpty(this.payParams) && this.payInfo != null) {
			this.resumeCount += 1;
			String jsonUrl = this.payParams;
			AccountManager accountManager = AccountManager.getInstance();
			accountManager.openUrl(activity, jsonUrl, 1);
		}
	}

	public void pay(Activity context, VivoPayInfo payInfo, VivoPayCallback callback) {
		resetState();
		this.callback = callback;
		this.payInfo = payInfo;
		ReportHelper.reportPay(context, payInfo);
		// The request map starts from payInfo's own params; the fixed entries below are added on
		// top of it.
		Map miniParams = payInfo.toMapParams();

		miniParams.put(StringDecoder.instance(new byte[0], 40), StringDecoder.instance(new byte[0], 106));
		String orderAmount = payInfo.getOrderAmount();
		miniParams.put(StringDecoder.instance(new byte[0], 155), orderAmount);
		String productDesc = payInfo.getProductDesc();
		miniParams.put(StringDecoder2.timer(new byte[0], 210), productDesc);
		miniParams.put(StringDecoder.instance(new byte[0], 117), StringDecoder.instance(new byte[0], 23));
		String key;
		String value;
		// A null or empty transNo picks the first key and value pair, any other transNo picks the
		// second.
		if (TextUtils.isEmpty(payInfo.getTransNo())) {
			key = StringDecoder2.timer(new byte[0], 61);
			value = StringDecoder.instance(new byte[0], 123);
		} else {
			key = StringDecoder.instance(new byte[0], 81);
			value = StringDecoder2.timer(new byte[0], 127);
		}
		miniParams.put(key, value);
		putTokenParams(miniParams);
		String platformTag = AppInfoUtils.getPlatformTag(context);
		miniParams.put(StringDecoder.instance(new byte[0], 52), platformTag);
		miniParams.put(StringDecoder.instance(new byte[0], 148), StringDecoder.instance(new byte[0], 91));
		String env = this.sandboxMode
				? StringDecoder2.timer(new byte[0], 253)
				: StringDecoder.instance(new byte[0], 69);
		miniParams.put(StringDecoder.instance(new byte[0], 236), env);

		Map extraMap = payInfo.getExtraMap();
		// A null extra map, or one without the checked key, adds no entry.
		if (extraMap != null && extraMap.containsKey(StringDecoder.instance(new byte[0], 139))) {
			Object paySubOpenId = extraMap.get(StringDecoder.instance(new byte[0], 156));
			miniParams.put(StringDecoder.instance(new byte[0], 79), paySubOpenId);
		}

		String url = StringDecoder2.timer(new byte[0], 195);
		String jsonUrl = UrlUtils.buildUrl(url, miniParams);
		// The URL is saved before opening so onResume can reopen exactly the same page.
		payParams = jsonUrl;
		paying = true;
		AccountManager.getInstance().openUrl(context, jsonUrl, 1);
		sendPayEvent(context.getApplicationContext());
	}

	/**
	 * Follows the same flow as pay with its own base URL and keys, adds the caller's payType as
	 * decimal text (3 becomes "3") and copies nothing from the extra map.
	 */
	public void payWithType(Activity context, VivoPayInfo payInfo, VivoPayCallback callback, int payType) {
		resetState();
		this.callback = callback;
		this.payInfo = payInfo;
		ReportHelper.reportPay(context, payInfo);
		Map params = payInfo.toMapParams();

		String firstValue = StringDecoder.instance(new byte[0], 100);
		params.put(StringDecoder.instance(new byte[0], 67), firstValue);
		String payTypeValue = String.valueOf(payType);
		params.put(StringDecoder2.timer(new byte[0], 57), payTypeValue);
		String orderAmount = payInfo.getOrderAmount();
		params.put(StringDecoder2.timer(new byte[0], 161), orderAmount);
		String prodDesc = payInfo.getProductDesc();
		params.put(StringDecoder.instance(new byte[0], 251), prodDesc);
		params.put(StringDecoder2.timer(new byte[0], 77), StringDecoder2.timer(new byte[0], 240));
		String transNoKey;
		String transNoValue;
		if (TextUtils.isEmpty(payInfo.getTransNo())) {
			transNoKey = StringDecoder.instance(new byte[0], 183);
			transNoValue = StringDecoder2.timer(new byte[0], 107);
		} else {
			transNoKey = StringDecoder.instance(new byte[0], 200);
			transNoValue = StringDecoder.instance(new byte[0], 225);
		}
		params.put(transNoKey, transNoValue);
		putTokenParams(params);
		String tag = AppInfoUtils.getPlatformTag(context);
		params.put(StringDecoder2.timer(new byte[0], 67), tag);
		params.put(StringDecoder.instance(new byte[0], 129), StringDecoder2.timer(new byte[0], 48));
		String sandbox = this.sandboxMode
				? StringDecoder.instance(new byte[0], 45)
				: StringDecoder.instance(new byte[0], 182);
		params.put(StringDecoder.instance(new byte[0], 207), sandbox);
		String url = StringDecoder2.timer(new byte[0], 73);
		String jsonUrl = UrlUtils.buildUrl(url, params);
		this.payParams = jsonUrl;
		this.paying = true;
		AccountManager.getInstance().openUrl(context, jsonUrl, 1);
		this.sendPayEvent(context.getApplicationContext());
	}

	public void onPayFinished(Context context) {
		int count = this.resumeCount;
		// Each finish that follows a reopen only decrements; e.g. one onResume then two finishes:
		// the first takes the count from 1 to 0, the second delivers the result.
		if (count > 0) {
			this.resumeCount = count - 1;
		} else {
			// No result was delivered: report the order as failed.
			if (this.resultInfo == null) {
				// Requires a payment started by pay or payWithType, since payInfo is dereferenced
				// here.
				String transNo = this.payInfo.getTransNo();
				String cpOrderNo = this.payInfo.getCpOrderNo();
				String orderAmount = this.payInfo.getOrderAmount();
				this.resultInfo = new OrderResultInfo.Builder().transNo(transNo).cpOrderNumber(cpOrderNo).productPrice(orderAmount).resultCode(-1).build();
			}

			// The callback runs before the report and the log line, all reading the same
			// resultInfo.
			VivoPayCallback payCallback = this.callback;
			int resultCode = this.resultInfo.getResultCode();
			OrderResultInfo result = this.resultInfo;
			payCallback.onVivoPayResult(resultCode, result);
			int reportCode = this.resultInfo.getResultCode();
			String transNo = this.payInfo.getTransNo();
			this.sendResultEvent(context, reportCode, transNo);
			String message = StringDecoder2.timer(new byte[0], 8) + this.resultInfo.getResultCode() + StringDecoder2.timer(new byte[0], 32) + this.resultInfo.getTransNo();
			Logger.info(StringDecoder2.timer(new byte[0], 220), message);
			// Resetting afterwards means the next payment starts with no stored result and a zero
			// resume count.
			this.resetState();
		}
	}

	/**
	 * A null info returns early and keeps the previous token; otherwise the account is stored here
	 * and the info is passed on to AccountManager.
	 */
	public void setTokenSource(PluginInfo info) {
		if (info == null) {
			return;
		}

		String token = info.getToken();
		String openId = info.getToken();
		String playName = info.getUserName();
		this.tokenInfo = new AccountInfo(token, openId, playName);

		AccountManager.getInstance().setLoginInfo(info);
	}

	/**
	 * Replaces tokenInfo with whatever CookieHelper parses from the data.
	 */
	public void parseToken(String data) {
		AccountInfo parsed = CookieHelper.parseUserInfo(data);
		this.tokenInfo = parsed;
	}

	/**
	 * Only payments started after this call see the new mode, because the flag is read when the
	 * map is built.
	 */
	public void setSandboxMode(boolean sandboxMode) {
		this.sandboxMode = sandboxMode;
	}
}
