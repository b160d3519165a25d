package com.alipay.sdk.app;

import android.app.Activity;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for Alipay's pay call (a payment service that can't be had here). It always answers
 * unpaid (resultStatus 6001, the user cancelled) unless a test's own call to setPaid says
 * otherwise.
 */
public class PayTask {
	private static boolean paid;

	public PayTask(Activity activity) {
	}

	/** For tests only. */
	public static void setPaid(boolean isPaid) {
		paid = isPaid;
	}

	/**
	 * Both arguments are ignored; Alipay's payV2 pays the order it is given.
	 */
	public Map<String, String> payV2(String orderInfo, boolean isShowPayLoading) {
		Map<String, String> result = new HashMap<String, String>();
		result.put("resultStatus", paid ? "9000" : "6001");
		result.put("memo", paid ? "" : "用户取消");
		return result;
	}
}
