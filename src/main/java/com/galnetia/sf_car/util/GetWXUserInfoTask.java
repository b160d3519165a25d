package com.galnetia.sf_car.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import org.json.JSONException;
import org.json.JSONObject;

/**
 *  获取access_token及微信用户信息的异步任务
 */
public class GetWXUserInfoTask extends AsyncTask<String, String, String> {
	/**
	 * Without a handler onPostExecute throws, so only the two-argument constructor suits
	 * execute().
	 */
	public GetWXUserInfoTask() {

	}
	Handler handler;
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
		// params[0], not the code field, is the URL of the token request.
		String code = params[0];
		String output = "";	//存储最后的url链接
		JSONObject json_tokenInfo = null;
		try {
			json_tokenInfo = new JSONObject(HttpUtils.HttpsTask(code, null));
			// If the token body fails to parse, output stays "" and json_tokenInfo null, so the
			// next line throws.
			output="https://api.weixin.qq.com/sns/userinfo?access_token="
					+ json_tokenInfo.getString("access_token")
					+ "&openid=" + json_tokenInfo.getString("openid");
		} catch (JSONException e) {
			e.printStackTrace();
		}

		//获取微信用户信息，并与token信息合并
		return HttpUtils.HttpsTask(output, json_tokenInfo.toString());
	}

	@Override
	protected void onPostExecute(String result) {

		//接收到微信用户数据,发送到handler
		Message msg = new Message();
		// what is 1004; obj is "<token json>&<user info body>", or null if the second request
		// fails.
		msg.what = 1004;
		msg.obj = result;
		handler.sendMessage(msg);
	}
}
