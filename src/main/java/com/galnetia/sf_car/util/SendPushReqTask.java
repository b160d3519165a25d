package com.galnetia.sf_car.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.galnetia.sf_car.ui.MainActivity;

/** 发送推送的异步刷新任务 */
public class SendPushReqTask extends AsyncTask<String, Void, String> {
	Handler handler;

	public SendPushReqTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only the first parameter is used, as the URL, together with the user agent from
		// MainActivity.
		return HttpUtils.getJsonArray(params[0], MainActivity.ua);
	}

	@Override
	protected void onPostExecute(String result) {
		Message msg = new Message();
		// PUSH_LIST marks the push-request result for the handler; the result is passed through even if
		// it is null.
		msg.what = MainActivity.PUSH_LIST;
		msg.obj = result;
		handler.sendMessage(msg);
	}

}
