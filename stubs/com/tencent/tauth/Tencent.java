package com.tencent.tauth;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.tencent.connect.auth.QQToken;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK (not served by any registry). It reaches no server: sign-in and shares
 * are handed to the QQ client (package com.tencent.mobileqq) in Intents. The client answers a
 * sign-in with result 10101 and the JSON (openid, access_token, or a non-zero "ret" for an
 * error) in the extra "key_response".
 */
public class Tencent {
	public static final String QQ_PACKAGE = "com.tencent.mobileqq";
	public static final int REQUEST_LOGIN = 10100;
	private static final Map<String, Tencent> instances = new HashMap<String, Tencent>();

	private final QQToken qqToken;
	private IUiListener loginListener;

	private Tencent(String appId) {
		qqToken = new QQToken(appId);
	}

	/** One instance per app id, so the sign-in answer reaches the listener that login kept. */
	public static synchronized Tencent createInstance(String appId, Context context) {
		Tencent tencent = instances.get(appId);
		if (tencent == null) {
			tencent = new Tencent(appId);
			instances.put(appId, tencent);
		}
		return tencent;
	}

	public int login(Activity activity, String scope, IUiListener listener) {
		loginListener = listener;
		Intent intent = new Intent(QQ_PACKAGE + ".LOGIN").setPackage(QQ_PACKAGE)
				.putExtra("appId", qqToken.getAppId()).putExtra("scope", scope);
		activity.startActivityForResult(intent, REQUEST_LOGIN);
		return 0;
	}

	public void handleLoginData(Intent data, IUiListener listener) {
		if (listener == null) {
			listener = loginListener;
		}
		String response = data == null ? null : data.getStringExtra("key_response");
		if (response == null) {
			listener.onCancel();
			return;
		}
		try {
			JSONObject json = new JSONObject(response);
			int ret = json.optInt("ret", 0);
			if (ret != 0) {
				listener.onError(new UiError(ret, json.optString("msg"), response));
				return;
			}
			qqToken.setOpenId(json.getString("openid"));
			qqToken.setAccessToken(json.getString("access_token"));
			listener.onComplete(json);
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage(), response));
		}
	}

	public QQToken getQQToken() {
		return qqToken;
	}

	public void shareToQQ(Activity activity, Bundle params, IUiListener listener) {
		Intent intent = new Intent(QQ_PACKAGE + ".SHARE").setPackage(QQ_PACKAGE).putExtras(params);
		try {
			activity.startActivity(intent);
			// Reports success once QQ opens, not when the user finishes sharing, as the QQ SDK
			// does.
			listener.onComplete(new JSONObject());
		} catch (ActivityNotFoundException e) {
			listener.onError(new UiError(-6, e.getMessage(), null));
		}
	}
}
