package com.tencent.connect;

import android.content.Context;

import com.tencent.connect.auth.QQToken;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the QQ SDK. No QQ server can be had here: the "profile" is what the token holds.
 */
public class UserInfo {
	private final QQToken qqToken;

	public UserInfo(Context context, QQToken qqToken) {
		this.qqToken = qqToken;
	}

	public void getUserInfo(IUiListener listener) {
		if (qqToken.getOpenId() == null || qqToken.getOpenId().length() == 0) {
			listener.onError(new UiError(-1, "not signed in", null));
			return;
		}
		try {
			listener.onComplete(new JSONObject().put("openid", qqToken.getOpenId())
					.put("access_token", qqToken.getAccessToken()));
		} catch (JSONException e) {
			listener.onError(new UiError(-4, e.getMessage(), null));
		}
	}
}
