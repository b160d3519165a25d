package com.galnetia.sf_car.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.util.GetWXUserInfoTask;
import com.galnetia.sf_car.webview.JSInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowPausedAsyncTask;

@RunWith(RobolectricTestRunner.class)
public class LoginShareTest {

	@Test
	public void qqLoginNeedsTheClientThenLoadsTheCallbackOnItsAnswer() throws Exception {
		MainActivity main = StartedApp.start();
		StartedApp.callMyI("QQLogin", "http://localhost:8080/qq_back");
		assertEquals("您还未安装腾讯QQ客户端", StartedApp.lastToast());

		StartedApp.install("com.tencent.mobileqq");
		StartedApp.callMyI("QQLogin", "http://localhost:8080/qq_back");
		ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10100, signIn.requestCode);
		assertEquals("com.tencent.mobileqq", signIn.intent.getPackage());

		shadowOf(main).receiveResult(signIn.intent, 10101, new Intent().putExtra("key_response",
				"{\"ret\":0,\"openid\":\"QQ_OPENID\",\"access_token\":\"QQ_TOKEN\"}"));
		assertEquals("登陆成功", StartedApp.lastToast());
		assertEquals("http://localhost:8080/qq_back", shadowOf(MainActivity.webView).getLastLoadedUrl());
	}

	@Test
	public void wxLoginNeedsWeChatThenHandsItTheUserInfoRequest() throws Exception {
		StartedApp.start();
		StartedApp.callMyI("WXLogin", "'http://localhost:8080/wx_back'");
		assertEquals("您还未安装微信客户端", StartedApp.lastToast());

		StartedApp.install("com.tencent.mm");
		StartedApp.clearStartedActivities();
		StartedApp.callMyI("WXLogin", "'http://localhost:8080/wx_back'");
		Intent request = StartedApp.nextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		assertEquals(1, request.getIntExtra("type", 0));
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
	}

	@Test
	public void weChatLoginAnswerFetchesTheTokenAndItsResultLoadsTheCallbackWithTheCode() throws Exception {
		StartedApp.start();
		MainActivity.wx_urlCallback = "'http://localhost:8080/wx_back'";
		List<Runnable> tasks = new ArrayList<Runnable>();
		ShadowPausedAsyncTask.overrideExecutor(tasks::add);
		try {
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
					new Intent().putExtra("type", 1).putExtra("errCode", 0).putExtra("code", "WX_CODE"))
					.setup().get();
			assertEquals("登录成功", StartedApp.lastToast());
			assertEquals(1, tasks.size());
			assertTrue(entry.tokenUrl.contains("code=WX_CODE&"));
			assertTrue(entry.isFinishing());
		} finally {
			ShadowPausedAsyncTask.reset();
		}
		assertEquals("WX_CODE", new GetWXUserInfoTask().getCode());

		String token = "{\"expires_in\":7200,\"scope\":\"snsapi_userinfo\",\"refresh_token\":\"R1\",\"access_token\":\"A1\",\"openid\":\"O1\"}";
		String user = "{\"openid\":\"O1\",\"nickname\":\"N1\",\"sex\":1,\"language\":\"zh_CN\",\"city\":\"C1\","
				+ "\"province\":\"P1\",\"country\":\"CN\",\"headimgurl\":\"H1\",\"privilege\":\"V1\",\"unionid\":\"U1\"}";
		MainActivity.handler2.obtainMessage(MainActivity.BBB, token + "&" + user).sendToTarget();
		StartedApp.idle();
		assertEquals("http://localhost:8080/wx_back&code=WX_CODE&expires_in=7200&scope=snsapi_userinfo"
				+ "&refresh_token=R1&access_token=A1&openid=O1&nickname=N1&sex=1&language=zh_CN&city=C1"
				+ "&province=P1&country=CN&headimgurl=H1&privilege=V1&unionid=U1",
				shadowOf(MainActivity.webView).getLastLoadedUrl());
	}

	@Test
	public void weChatShareAnswerToasts() {
		StartedApp.start();
		JSInterface.isWXLogin = false;
		WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
				new Intent().putExtra("type", 2).putExtra("errCode", -2)).setup().get();
		assertEquals("分享取消", StartedApp.lastToast());
		assertTrue(entry.isFinishing());
	}

	@Test
	public void weChatShareFillsEmptyFieldsAndPicksTheScene() throws Exception {
		StartedApp.start();
		StartedApp.install("com.tencent.mm");
		StartedApp.clearStartedActivities();
		StartedApp.callMyI("Share", "{\"type\":\"APP\",\"share\":\"WX\",\"title\":\"\",\"content\":\"\",\"url\":\"\",\"pic\":\"\"}");
		Bundle wx = StartedApp.nextStartedActivity().getExtras();
		assertEquals("应用分享", wx.getString("title"));
		assertEquals("点击下载APP", wx.getString("description"));
		assertEquals(Constants.apkUrl, wx.getString("webpageUrl"));
		assertEquals(0, wx.getInt("scene"));
		assertEquals((byte) 0x89, wx.getByteArray("thumbData")[0]);

		StartedApp.callMyI("Share", "{\"type\":\"WEB\",\"share\":\"WXTL\",\"title\":\"T\",\"content\":\"\",\"url\":\"\",\"pic\":\"\"}");
		Bundle timeline = StartedApp.nextStartedActivity().getExtras();
		assertEquals("网页分享", timeline.getString("title"));
		assertEquals(Constants.host, timeline.getString("webpageUrl"));
		assertEquals(1, timeline.getInt("scene"));
	}

	@Test
	public void qqShareSetsTheTargetFlag() throws Exception {
		StartedApp.start();
		StartedApp.install("com.tencent.mobileqq");
		StartedApp.clearStartedActivities();
		StartedApp.callMyI("Share", "{\"type\":\"WEB\",\"share\":\"QQ\",\"title\":\"T\",\"content\":\"S\",\"url\":\"U\",\"pic\":\"\"}");
		Bundle qq = StartedApp.nextStartedActivity().getExtras();
		assertEquals(2, qq.getInt("cflag"));
		assertEquals("T", qq.getString("title"));
		assertEquals(Constants.defaultImgUrl, qq.getString("imageUrl"));
		assertEquals("分享成功", StartedApp.lastToast());

		StartedApp.callMyI("Share", "{\"type\":\"WEB\",\"share\":\"QZ\",\"title\":\"T\",\"content\":\"S\",\"url\":\"U\",\"pic\":\"\"}");
		assertEquals(1, StartedApp.nextStartedActivity().getExtras().getInt("cflag"));
	}
}
