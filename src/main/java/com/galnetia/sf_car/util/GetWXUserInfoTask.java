/*
 * Background task that sends a WeChat token request, takes the access_token and openid from the
 * reply, and then fetches the user info. The combined text is posted to the handler as a
 * WX_USER_INFO message. The token request URL arrives as params[0], and onPostExecute runs on the
 * main thread.
 */
package com.galnetia.sf_car.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.galnetia.sf_car.ui.MainActivity;

import org.json.JSONObject;

/**
 *  获取access_token及微信用户信息的异步任务
 */
public class GetWXUserInfoTask extends AsyncTask<String, String, String> {
	public GetWXUserInfoTask() {

	}
	Handler handler;
	/**
	 * Static, so every instance shares it. The constructor writes it through this.code, and
	 * getCode returns the last value written by any instance.
	 */
	static String code; // handler2 reads it through a new task
	public String getCode(){
		return code;
	}
	public GetWXUserInfoTask(Handler handler, String code) {
		this.handler = handler;
		this.code = code;
	}

	@Override
	protected String doInBackground(String... params) {
		// This local shadows the static field and holds the full request URL passed to execute,
		// which goes straight to HttpsTask.
		String code = params[0];
		String output = "";	//存储最后的url链接
		JSONObject json_tokenInfo = null;
		try {
			// Called with null tokenInfo, HttpsTask returns the raw body. A null result or a
			// non-JSON body throws inside JSONObject and ends up in the catch below.
			json_tokenInfo = new JSONObject(HttpUtils.HttpsTask(code, null));
			output="https://api.weixin.qq.com/sns/userinfo?access_token="
					+ json_tokenInfo.getString("access_token")
					+ "&openid=" + json_tokenInfo.getString("openid");
		} catch (Exception e) {
			// 请求失败、不是JSON或没有token：不再请求用户信息
			e.printStackTrace();
			return null;
		}

		//获取微信用户信息，并与token信息合并
		return HttpUtils.HttpsTask(output, json_tokenInfo.toString());
	}

	@Override
	protected void onPostExecute(String result) {

		// 获取token或用户信息失败时没有数据可发
		if (result == null) {
			// No message is sent at all, so the handler only ever sees successful results.
			return;
		}
		//接收到微信用户数据,发送到handler
		Message msg = new Message();
		// obj is "<token json>&<user info body>".
		msg.what = MainActivity.WX_USER_INFO;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
