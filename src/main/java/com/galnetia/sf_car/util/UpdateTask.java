package com.galnetia.sf_car.util;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Message;

import com.galnetia.sf_car.ui.MainActivity;

/** 升级的异步刷新任务 */
public class UpdateTask extends AsyncTask<String, Void, String> {
	Handler handler;

	public UpdateTask(Handler handler) {
		super();
		this.handler = handler;
	}

	@Override
	protected String doInBackground(String... params) {
		// Only params[0] is read; at least one URL must be passed to execute.
		return HttpUtils.getJsonArrayStr(params[0]);
	}

	@Override
	protected void onPostExecute(String result) {
		Message msg = new Message();
		// UPDATE_INFO tells the handler this is the update-check result; the body string may be null.
		msg.what = MainActivity.UPDATE_INFO;
		msg.obj = result;
		handler.sendMessage(msg);
	}

}
