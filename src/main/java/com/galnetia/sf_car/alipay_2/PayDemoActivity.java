package com.galnetia.sf_car.alipay_2;

import android.os.AsyncTask;
import android.os.Bundle;

import com.alipay.sdk.app.PayTask;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;

import java.util.Map;

/**
 * 支付宝支付：订单交给支付宝，9000为支付成功
 */
public class PayDemoActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.addActivity(this);
		// 支付调用不能在主线程
		new AliPayTask().execute(MainActivity.ali_PayOrder);
	}

	private class AliPayTask extends AsyncTask<String, Void, Map<String, String>> {
		@Override
		protected Map<String, String> doInBackground(String... params) {
			return new PayTask(PayDemoActivity.this).payV2(params[0], true);
		}

		@Override
		protected void onPostExecute(Map<String, String> result) {
			if ("9000".equals(result.get("resultStatus"))) {
				showToastHelper("支付成功");
			} else {
				showToastHelper("支付失败：" + result.get("memo"));
			}
			MyApp.removeActivity(PayDemoActivity.this);
		}
	}
}
