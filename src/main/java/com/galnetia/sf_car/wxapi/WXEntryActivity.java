/*
 * Receives the replies that the WeChat SDK delivers back to the app and turns each into a short
 * toast before closing itself. onCreate and onNewIntent hand the incoming intent to the SDK, which
 * calls back into onResp. A successful login reply starts an asynchronous token request. Share
 * replies and replies to a login started from JavaScript only produce a message.
 */
package com.galnetia.sf_car.wxapi;

import android.content.Intent;
import android.os.Bundle;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.util.GetWXUserInfoTask;
import com.galnetia.sf_car.webview.JSInterface;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

import org.json.JSONObject;

public class WXEntryActivity extends BaseActivity implements IWXAPIEventHandler
{

	/**
	 * Created in onCreate, so onNewIntent depends on onCreate having run first.
	 */
	private IWXAPI api;
	String tokenUrl = "";

	String code;
	JSONObject objToken;
	JSONObject objUserInfo;
	String callbackUrl;

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.entry_wx_layout);

		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");
		// handleIntent parses the intent and calls onReq or onResp on this handler.
		api.handleIntent(getIntent(), this);
		MyApp.addActivity(this);
	}

	@Override
	protected void onNewIntent(Intent intent)
	{
		super.onNewIntent(intent);
		// Storing the new intent keeps getIntent consistent with the reply being handled.
		setIntent(intent);
		api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req)
	{
	}

	@Override
	public void onResp(BaseResp resp)
	{
		String result = "";
		if (resp.getType() == 1)//登陆
		{
			switch (resp.errCode)
			{
				case BaseResp.ErrCode.ERR_OK:
					//获取微信传过来的code,用于向微信后台请求TOKEN 
					code = ((SendAuth.Resp) resp).code;

					// The authorization code is appended as a query value. The task runs the
					// request in the background, so the success toast below is set without waiting
					// for the token.
					tokenUrl = "https://api.weixin.qq.com/sns/oauth2/access_token?appid=YOUR_WX_APP_ID&secret=YOUR_WX_APP_SECRET&code="
							+ code + "&grant_type=authorization_code";
					//以异步方式分别GET请求获取Token
					new GetWXUserInfoTask(MainActivity.handler2, code).execute(tokenUrl);
					// 用户已从微信上同意授权
					result = "登录成功";
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					//用户拒绝授权   
					result = "登录被拒绝";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//用户取消授权
					result = "登录取消";
					break;
				default:
					// 未知
					result = "登录返回";
					break;
			}
		}
		else if (resp.getType() == 2 && JSInterface.isWXLogin)//JS登陆
		{
			switch (resp.errCode)
			{
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					result = "登录取消";
					break;
				default:
					// unknown
					break;
			}
		}
		else if (resp.getType() == 2)//分享
		{
			switch (resp.errCode)
			{
				case BaseResp.ErrCode.ERR_OK:
					// 分享成功
					result = "分享成功";
					break;
				case BaseResp.ErrCode.ERR_AUTH_DENIED:
					//拒绝分享 
					result = "分享拒绝";
					break;
				case BaseResp.ErrCode.ERR_USER_CANCEL:
					//用户取消分享
					result = "分享取消";
					break;
				default:
					// 分享返回
					result = "分享返回";
					break;
			}
		}
		// Every reply ends here, including types other than 1 and 2 with an empty result. The
		// activity then closes after a single reply.
		showToastHelper(result);
		finish();
	}

}
