package com.galnetia.sf_car.pay;

import android.os.Bundle;

import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.util.PullParseService;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import java.util.Map;

/**
 * 微信支付：网页传来的统一下单结果（XML）生成支付请求交给微信
 */
public class PayActivity extends BaseActivity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		MyApp.addActivity(this);
		try {
			Map<String, String> order = PullParseService.getPayOrders(MainActivity.wx_PayOrder);
			if ("SUCCESS".equals(order.get("return_code")) && "SUCCESS".equals(order.get("result_code"))) {
				PayReq req = new PayReq();
				req.appId = order.get("appid");
				req.partnerId = order.get("mch_id");
				req.prepayId = order.get("prepay_id");
				req.nonceStr = order.get("nonce_str");
				req.timeStamp = String.valueOf(System.currentTimeMillis() / 1000);
				req.packageValue = "Sign=WXPay";
				req.sign = order.get("sign");
				IWXAPI api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
				api.registerApp("YOUR_WX_APP_ID");
				api.sendReq(req);
			} else {
				showToastHelper(order.get("return_msg"));
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		MyApp.removeActivity(this);
	}
}
