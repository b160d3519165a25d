/*
 * Covers QQ and WeChat sign-in and sharing as the page's MyI calls drive them. Each flow first
 * checks that the client's package is installed and toasts when it is not; once installed, the
 * request leaves as an Intent to that package. The answer comes back either as an activity result
 * or through WXEntryActivity. The WeChat sign-in answer leads to two HTTPS requests, one for a
 * token and one for the user, answered by weChatSignInServer on local port 443, and the result is
 * loaded into MainActivity.webView. Callback URLs and the login flag are static fields on
 * MainActivity and JSInterface, so tests set them before use.
 */
package com.galnetia.sf_car.wxapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Bundle;

import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.webview.JSInterface;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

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
		// No QQ package is installed yet, so the call only toasts.
		StartedApp.callMyI("QQLogin", "http://localhost:8080/qq_back");
		assertEquals("您还未安装腾讯QQ客户端", StartedApp.lastToast());

		StartedApp.install("com.tencent.mobileqq");
		StartedApp.callMyI("QQLogin", "http://localhost:8080/qq_back");
		ShadowActivity.IntentForResult signIn = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(10100, signIn.requestCode);
		assertEquals("com.tencent.mobileqq", signIn.intent.getPackage());

		// ret 0 with an openid and a token counts as success, and the callback URL is then loaded
		// as given.
		shadowOf(main).receiveResult(signIn.intent, 10101, new Intent().putExtra("key_response",
				"{\"ret\":0,\"openid\":\"QQ_OPENID\",\"access_token\":\"QQ_TOKEN\"}"));
		assertEquals("登陆成功", StartedApp.lastToast());
		assertEquals("http://localhost:8080/qq_back", shadowOf(MainActivity.webView).getLastLoadedUrl());
	}

	@Test
	public void wxLoginNeedsWeChatThenHandsItTheUserInfoRequest() throws Exception {
		StartedApp.start();
		// The URL argument keeps its single quotes, as the page sends it.
		StartedApp.callMyI("WXLogin", "'http://localhost:8080/wx_back'");
		assertEquals("您还未安装微信客户端", StartedApp.lastToast());

		StartedApp.install("com.tencent.mm");
		StartedApp.clearStartedActivities();
		StartedApp.callMyI("WXLogin", "'http://localhost:8080/wx_back'");
		Intent request = StartedApp.nextStartedActivity();
		assertEquals("com.tencent.mm", request.getPackage());
		// The request has type 1 and asks for the snsapi_userinfo scope.
		assertEquals(1, request.getIntExtra("type", 0));
		assertEquals("snsapi_userinfo", request.getStringExtra("scope"));
	}

	@Test
	public void weChatLoginAnswerFetchesTokenAndUserOverHttpsThenLoadsTheCallback() throws Exception {
		StartedApp.start();
		// The callback a WXLogin call would have stored, quotes included.
		MainActivity.wx_urlCallback = "'http://localhost:8080/wx_back'";
		HttpsServer weChat = weChatSignInServer();
		try {
			WXEntryActivity entry = Robolectric.buildActivity(WXEntryActivity.class,
					new Intent().putExtra("type", 1).putExtra("errCode", 0).putExtra("code", "C1"))
					.setup().get();
			// The toast and finish happen at once, while the load waits on both HTTP round trips.
			assertEquals("登录成功", StartedApp.lastToast());
			assertTrue(entry.isFinishing());
			StartedApp.idleUntil(() -> shadowOf(MainActivity.webView).getLastLoadedUrl().contains("wx_back"));

			// A code WeChat refuses: the failed token request loads nothing and crashes nothing
			ShadowPausedAsyncTask.overrideExecutor(Runnable::run);
			Robolectric.buildActivity(WXEntryActivity.class,
					new Intent().putExtra("type", 1).putExtra("errCode", 0).putExtra("code", "BAD")).setup();
			StartedApp.idle();
		} finally {
			weChat.stop(0);
		}
		// The load is the callback with its quotes stripped, then each token field and then each
		// user field in response order; the BAD run left it unchanged.
		assertEquals("http://localhost:8080/wx_back&code=C1&expires_in=7200&scope=snsapi_userinfo"
				+ "&refresh_token=refresh-C1&access_token=token-C1&openid=openid-C1&nickname=user-token-C1&sex=1"
				+ "&language=zh_CN&city=C&province=P&country=CN&headimgurl=H&privilege=V&unionid=union-openid-C1",
				shadowOf(MainActivity.webView).getLastLoadedUrl());
	}

	/**
	 * A stand-in for WeChat's sign-in server on this machine (the test JVM's hosts file sends
	 * api.weixin.qq.com here, and its trust store is this server's key): it gives a token for the
	 * code it is asked with, and the user for the token and openid it is asked with.
	 */
	private static HttpsServer weChatSignInServer() throws Exception {
		// The trust store is also the server's key store, so the client trusts this server's
		// certificate.
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword").toCharArray();
		KeyStore key = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore"))) {
			key.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(key, password);
		SSLContext tls = SSLContext.getInstance("TLS");
		tls.init(keys.getKeyManagers(), null, null);
		HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(tls));
		server.createContext("/sns/", exchange -> {
			Map<String, String> query = new HashMap<String, String>();
			// Splits each pair at its first '=' and uses the value as sent, without decoding.
			for (String pair : exchange.getRequestURI().getQuery().split("&")) {
				query.put(pair.substring(0, pair.indexOf('=')), pair.substring(pair.indexOf('=') + 1));
			}
			String body;
			// The access_token path answers with a token; every other /sns/ path answers with the
			// user.
			if (exchange.getRequestURI().getPath().equals("/sns/oauth2/access_token")) {
				String code = query.get("code");
				// Code BAD gets an error JSON; any other code X gets token-X, refresh-X and
				// openid-X.
				body = code.equals("BAD") ? "{\"errcode\":40029,\"errmsg\":\"invalid code\"}"
						: "{\"access_token\":\"token-" + code + "\",\"expires_in\":7200,\"refresh_token\":\"refresh-"
						+ code + "\",\"openid\":\"openid-" + code + "\",\"scope\":\"snsapi_userinfo\"}";
			} else {
				String openid = query.get("openid");
				// The nickname echoes the token, e.g. token-C1 gives user-token-C1, which shows
				// that the user request used the first reply's token.
				body = "{\"openid\":\"" + openid + "\",\"nickname\":\"user-" + query.get("access_token")
						+ "\",\"sex\":1,\"language\":\"zh_CN\",\"city\":\"C\",\"province\":\"P\",\"country\":\"CN\","
						+ "\"headimgurl\":\"H\",\"privilege\":\"V\",\"unionid\":\"union-" + openid + "\"}";
			}
			byte[] bytes = body.getBytes("UTF-8");
			// The length is the byte count, not the character count, so multibyte text would still
			// be framed right.
			exchange.sendResponseHeaders(200, bytes.length);
			exchange.getResponseBody().write(bytes);
			exchange.close();
		});
		server.start();
		return server;
	}

	@Test
	public void weChatShareAnswerToasts() {
		StartedApp.start();
		// With the login flag cleared, a WXEntryActivity answer is handled as a share result.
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
		// With every field empty, the app fills in its own title, description and download URL.
		StartedApp.callMyI("Share", "{\"type\":\"APP\",\"share\":\"WX\",\"title\":\"\",\"content\":\"\",\"url\":\"\",\"pic\":\"\"}");
		Bundle wx = StartedApp.nextStartedActivity().getExtras();
		assertEquals("应用分享", wx.getString("title"));
		assertEquals("点击下载APP", wx.getString("description"));
		assertEquals(Constants.apkUrl, wx.getString("webpageUrl"));
		// share WX posts to scene 0 and WXTL to scene 1.
		assertEquals(0, wx.getInt("scene"));
		// The default thumbnail starts with 0x89, the first byte of the PNG signature.
		assertEquals((byte) 0x89, wx.getByteArray("thumbData")[0]);

		StartedApp.callMyI("Share", "{\"type\":\"WEB\",\"share\":\"WXTL\",\"title\":\"T\",\"content\":\"\",\"url\":\"\",\"pic\":\"\"}");
		Bundle timeline = StartedApp.nextStartedActivity().getExtras();
		assertEquals("网页分享", timeline.getString("title"));
		// A WEB share with no url falls back to the host.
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
		// QQ sets cflag 2, and QZ sets 1.
		assertEquals(2, qq.getInt("cflag"));
		assertEquals("T", qq.getString("title"));
		// With pic empty, the default image URL is used.
		assertEquals(Constants.defaultImgUrl, qq.getString("imageUrl"));
		assertEquals("分享成功", StartedApp.lastToast());

		StartedApp.callMyI("Share", "{\"type\":\"WEB\",\"share\":\"QZ\",\"title\":\"T\",\"content\":\"S\",\"url\":\"U\",\"pic\":\"\"}");
		assertEquals(1, StartedApp.nextStartedActivity().getExtras().getInt("cflag"));
	}
}
