/*
 * Bridges JavaScript in a WebView to native features by registering an inner object under the name
 * MyI. Page scripts can then start QQ or WeChat login and sharing, payments, user-id storage, a
 * tone followed by speech, QR scanning, dialing, cache clearing and update checks. Most requests
 * are handed to other screens through static fields on MainActivity (callback URLs, pay orders,
 * uid), which the started activity or result listener reads afterwards. The outer instance holds
 * the WebView, Activity, WeChat API, Tencent instance and synthesizer, and every bridge method
 * works through these.
 */
package com.galnetia.sf_car.webview;

import android.app.Activity;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.galnetia.qr_codescan.MipcaActivityCapture;
import com.galnetia.sf_car.R;
import com.galnetia.sf_car.alipay_2.PayDemoActivity;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.entity.Messg;
import com.galnetia.sf_car.pay.PayActivity;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.util.BaseUiListener;
import com.galnetia.sf_car.util.CopyPasteTools;
import com.galnetia.sf_car.util.MyDialog;
import com.galnetia.sf_car.util.QQShareUiListener;
import com.galnetia.sf_car.util.UpdateTask;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.modelmsg.SendMessageToWX;
import com.tencent.mm.sdk.modelmsg.WXMediaMessage;
import com.tencent.mm.sdk.modelmsg.WXWebpageObject;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.tauth.Tencent;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.List;

import net.sourceforge.simcpux.Util;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * @功能：封装JS接口
 * 
 */
public class JSInterface {
	private WebView webView;
	private Tencent tencent;
	private Activity activity;
	private Handler handler;
	/**
	 * The WeChat handle is used both for the installed check and for sending the auth and share
	 * requests.
	 */
	private IWXAPI api;
	private SpeechSynthesizer mSpeechSynthesizer;
	/**
	 * This static flag is set when the page asks for WeChat login. Nothing in this class resets
	 * it.
	 */
	public static boolean isWXLogin = false;
	public JSInterface(WebView webView, Tencent tencent, Activity activity,
			IWXAPI api, Handler handler, SpeechSynthesizer mSpeechSynthesizer) {
		this.webView = webView;
		this.tencent = tencent;
		this.activity = activity;
		this.api = api;
		this.handler = handler;
		this.mSpeechSynthesizer = mSpeechSynthesizer;
		// Page scripts call, for example, MyI.Share(json). Only methods marked
		// @JavascriptInterface are reachable from the page.
		webView.addJavascriptInterface(new MyObject(), "MyI");
	}

	/**
	 * 播放提示音
	 */
	private void playVoice(){
		try {
			// The shared player is reset first so it can be reconfigured whatever state the last
			// sound left it in. The order reset, setDataSource, prepare, start is required by
			// MediaPlayer.
			MainActivity.player.reset();
			Uri uri = Uri.parse("android.resource://" + activity.getPackageName() + "/" + R.raw.defstartvoice);
			MainActivity.player.setDataSource(activity, uri);
			MainActivity.player.prepare();
			MainActivity.player.start();
			// This blocks the calling thread for 500 ms so the tone is heard before TextToSpeech
			// starts speaking.
			Thread.sleep(500);
		} catch (IllegalArgumentException e) {
			e.printStackTrace();
		} catch (SecurityException e) {
			e.printStackTrace();
		} catch (IllegalStateException e) {
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
	
}
	
	/**
	 * 文本转语音
	 * @param text
	 */
	private void speak(String text){
		// A negative return code means the synthesizer rejected the request. Zero or above is
		// treated as accepted.
		int result = mSpeechSynthesizer.speak(text);
        if (result < 0) {
        	BaseActivity.showToastHelper("error,please look up error code in doc or URL:http://yuyin.baidu.com/docs/tts/122 ");
        }
	}
	/**
	 * 分享到微信
	 * @param type
	 * @param share
	 * @param title
	 * @param description
	 * @param url
	 */
	private void shareToWX(String type, String share, String title,
			String description, String url, String pic) {
		boolean isInstall=api.isWXAppInstalled();
		if (!isInstall) {
			BaseActivity.showToastHelper("您还未安装微信客户端");
		}else {
			// Empty fields get defaults by type: APP falls back to the APK download URL and WEB to
			// the site host. Any other type leaves them empty.
			if (type.equals("APP")) {
				if (title.equals("")) {
					title = "应用分享";
				}
				if (description.equals("")) {
					description = "点击下载APP";
				}
				if (url.equals("")) {
					url = Constants.apkUrl;
				}
			} else if (type.equals("WEB")) {
				if (title.equals("")) {
					title = "网页分享";
				}
				if (description.equals("")) {
					description = "点击打开网页";
				}
				if (url.equals("")) {
					url = Constants.host;
				}
			}
			Bitmap thumb = null;
			// With no picture URL, the launcher icon is used. Otherwise the image is downloaded
			// synchronously on the calling thread, and if that fails, thumb stays null.
			if (pic.equals("")) {
				thumb = BitmapFactory.decodeResource(activity.getResources(),
						R.drawable.ic_launcher);
			} else {
				URL imgUrl;
				try {
					imgUrl = new URL(pic);
					InputStream picStream = imgUrl.openStream();
					thumb = BitmapFactory.decodeStream(picStream);
					picStream.close();
				} catch (MalformedURLException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			WXWebpageObject webpage = new WXWebpageObject();
			webpage.webpageUrl = url;
			WXMediaMessage msg = new WXMediaMessage(webpage);
			msg.title = title;
			msg.description = description;
			msg.thumbData = Util.bmpToByteArray(thumb, true);

			SendMessageToWX.Req req = new SendMessageToWX.Req();
			// The transaction tag is "webpage" followed by the current time in milliseconds.
			req.transaction = buildTransaction("webpage");
			req.message = msg;
			// WX sends to a chat and WXTL to the timeline. For the timeline, the title is reset to
			// the generic one, replacing any caller title. Any other share value leaves the scene
			// at its default.
			if (share.equals("WX")) {
				req.scene = SendMessageToWX.Req.WXSceneSession;
			} else if (share.equals("WXTL")) {
				if (type.equals("APP")) {
					msg.title = "应用分享";
				} else if (type.equals("WEB")) {
					msg.title = "网页分享";
				}
				req.scene = SendMessageToWX.Req.WXSceneTimeline;
			}
			api.sendReq(req);
		}
	}
	/**
	 * 分享到QQ
	 * @param type
	 * @param share
	 * @param title
	 * @param summary
	 * @param url
	 */
	private void shareToQQ(String type, String share, String title,
			String summary, String url,String pic) {
		// The installed check scans the package list for the QQ package.
		boolean isInstall=isQQClientAvailable(activity);
		if (!isInstall) {
			BaseActivity.showToastHelper("您还未安装腾讯QQ客户端");
		}else {
			if (type.equals("APP")) {
				if (title.equals("")) {
					title = "应用分享";
				}
				if (summary.equals("")) {
					summary = "点击下载APP";
				}
				if (url.equals("")) {
					url = Constants.apkUrl;
				}
			} else if (type.equals("WEB")) {
				if (title.equals("")) {
					title = "网页分享";
				}
				if (summary.equals("")) {
					summary = "点击打开网页";
				}
				if (url.equals("")) {
					url = Constants.host;
				}
			}
			String imageUrl = "";
			if (pic.equals("")) {
				imageUrl = Constants.defaultImgUrl;
			} else {
				imageUrl = pic;
			}
			// A new instance is created for every share and replaces the field given to the
			// constructor, so later QQLogin calls use this instance.
			tencent = Tencent.createInstance(
					"YOUR_QQ_APP_ID", activity.getApplicationContext());
			final Bundle params = new Bundle();
			params.putInt("req_type", 1);
			params.putString("title", title);
			params.putString("summary", summary);
			params.putString("targetUrl", url);
			params.putString("imageUrl", imageUrl);
			params.putString("appName", "示例应用");
			// QQ and QZ set different cflag values. Any other share value leaves cflag out of the
			// bundle.
			if (share.equals("QQ")) {
				params.putInt("cflag", 2);
			} else if (share.equals("QZ")) {
				params.putInt("cflag", 1);
			}
			QQShareUiListener qqShareUiListener=new QQShareUiListener(activity);
			tencent.shareToQQ(activity, params, qqShareUiListener);
		}
	}
	/**
	 * 微信使用
	 * @param type
	 * @return
	 */
	private String buildTransaction(final String type) {
		// Example: type "webpage" gives "webpage" followed by the millisecond time, and a null
		// type gives the bare time.
		return (type == null) ? String.valueOf(System.currentTimeMillis())
				: type + System.currentTimeMillis();
	}

	/**
	 * JS接口：微信登录、QQ登录、分享、支付、保存UID、语音播报、扫码、拨号、清理缓存、检查更新
	 */
	class MyObject {
		/** QQ登录：WEBVIEW回调 */
		@JavascriptInterface
		public void QQLogin(String urlcallback) {
			// The callback URL is stored on MainActivity and also passed to the listener, which
			// receives the login result together with the WebView.
			boolean isInstall=isQQClientAvailable(activity);
			if (!isInstall) {
				BaseActivity.showToastHelper("您还未安装腾讯QQ客户端");
			}else {
				MainActivity.qq_urlcallback = urlcallback;
				BaseUiListener baseUiListener=new BaseUiListener(activity, tencent, webView, urlcallback);
					tencent.login(activity, "all",baseUiListener);
			}
		}

		/** 微信登录：WEBVIEW回调 */
		@JavascriptInterface
		public void WXLogin(String urlcallback) {
			// The flag is set before the install check, so it becomes true even when the client is
			// missing and no request is sent.
			isWXLogin=true;
			if (!api.isWXAppInstalled()) {
				BaseActivity.showToastHelper("您还未安装微信客户端");
			}else {
				// The auth result arrives later, outside this call, so the page's callback URL is
				// parked in a static field for that step.
				MainActivity.wx_urlCallback = urlcallback;
				SendAuth.Req req = new SendAuth.Req();
				req.scope = "snsapi_userinfo";
				req.state = "com.galnetia.sf_car";
				api.sendReq(req);
			}
		}

		/** 分享：微信、QQ */
		@JavascriptInterface
		public void Share(String contents) {
			Log.d("owq", "contents= " + contents);
			// Every field starts empty. getString throws on a missing key, so the fields after the
			// first missing one stay empty. If share is empty or unknown, neither branch runs. The
			// content field becomes the description or summary.
			String type = "", share = "", title = "", content = "", url = "", pic = "";
			try {
				JSONObject object = new JSONObject(contents);
				type = object.getString("type");
				share = object.getString("share");
				title = object.getString("title");
				content = object.getString("content");
				url = object.getString("url");
				pic = object.getString("pic");
			} catch (JSONException e) {
				e.printStackTrace();
			}
			if (share.equals("WX") || share.equals("WXTL")) {
				shareToWX(type, share, title, content, url, pic);
			} else if (share.equals("QQ") || share.equals("QZ")) {
				shareToQQ(type, share, title, content, url, pic);
			}
		}

		/** 微信支付 */
		@JavascriptInterface
		public void WXPay(String payOrder) {
			Log.d("owq", "wxpay");
			// The order must be stored before the activity starts, because that activity reads it
			// from the static field.
			MainActivity.wx_PayOrder = payOrder;
			Intent intent = new Intent(activity, PayActivity.class);
			activity.startActivity(intent);
		}

		/** 支付宝支付 */
		@JavascriptInterface
		public void AliPay(String payOrder) {
			Log.d("owq", "alipay");
			MainActivity.ali_PayOrder = payOrder;
			Intent intent = new Intent(activity, PayDemoActivity.class);
			activity.startActivity(intent);
		}

		/** 保存UID，插入数据表中 */
		@JavascriptInterface
		public void UidV(String uid, String random) {
			// The loop stops at the first row with the same uid and updates it with the current ua
			// and a millisecond timestamp. If no row matches, including when the list is empty, a
			// new row is inserted. For example, a new uid with an empty table leads to a single
			// insert.
			MainActivity.uId = uid;
			boolean isSame = false;
			List<Messg> list = MyApp.messgDao.getData();
			for (Messg messg : list) {
				if (MainActivity.uId.equals(messg.getUid())) {
					isSame = true;
					MyApp.messgDao.updateFrom_t_push(new Messg(
							MainActivity.uId, MainActivity.ua, System
									.currentTimeMillis() + ""));
					break;
				} else {
					isSame = false;
				}
			}
			if (!isSame) {
				MyApp.messgDao.insertTo_t_push(new Messg(MainActivity.uId,
						MainActivity.ua, System.currentTimeMillis() + ""));
			}
		}
		/**
		 * 调用语音模块，播放一段提示音后，把参数中的信息读出来
		 * @param message
		 */
		@JavascriptInterface
		public void TextToSpeech(String message){
			// The tone plays even when the message is null or empty, and only the speech step is
			// skipped.
			playVoice();
			if (message != null && !message.equals("")) {
				speak(message);
			}
		}
		/********************** 扫描二维码处理 start ***********************/
		@JavascriptInterface
		public void OpenScanner() {
			Intent intent = new Intent(activity, MipcaActivityCapture.class);
			// CLEAR_TOP reuses an existing scanner instance on the back stack instead of stacking
			// a second one.
			intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
			// The scan result returns to the activity's onActivityResult under
			// SCANNING_REQUEST_CODE.
			activity.startActivityForResult(intent, MainActivity.SCANNING_REQUEST_CODE);
		}

		/********************** 扫描二维码处理 end ***********************/

		/********************** 直接拨号处理 start ***********************/
		@JavascriptInterface
		public void Dial(String phoneNumber) {
			// String.valueOf turns a null argument into the text "null", so only an empty string
			// is rejected here.
			if (String.valueOf(phoneNumber).equals("")) {
				BaseActivity.showToastHelper("电话号出错");
			} else {
				// ACTION_CALL places the call directly instead of opening the dialer, and it
				// requires the CALL_PHONE permission.
				Intent phoneIntent = new Intent(Intent.ACTION_CALL,
						Uri.parse("tel:" + phoneNumber));
				activity.startActivity(phoneIntent);
			}
		}

		/********************** 直接拨号处理 end ***********************/

		/********************** 清理WebView缓存 start ***********************/
		@JavascriptInterface
		public void clearWebCache() {
			// This only opens a dialog builder and does not call CacheManager itself.
			MyDialog.buildDialog_ClearWebCache(activity);
		}

		/********************** 清理WebView缓存 end ***********************/

		/********************** 检查APK更新 start ***********************/
		@JavascriptInterface
		public void checkUpdate() {
			// The flag is set before the task starts, so any code that reads it during the check
			// sees a user-initiated request.
			MyApp.isClickBtnUpdate = true;
			UpdateTask updateTask = new UpdateTask(MainActivity.handler2);
			updateTask.execute(Constants.updateUrl);
		}

		/********************** 检查APK更新 end ***********************/

		@JavascriptInterface
		public void test() {
			// Copies a fixed text to the clipboard, then immediately pastes it back through the
			// same helper.
			ClipboardManager clipboard = (ClipboardManager) activity
					.getSystemService(Context.CLIPBOARD_SERVICE);
			CopyPasteTools.CopyText(activity, clipboard, "呵呵哈哈哈");
			CopyPasteTools.PasteTextToResult(activity);
		}
	}
	
	/**
	 * 判断是否安装微信客户端软件
	 * @param context
	 * @return
	 */
	private boolean isWeixinAvailable(Context context) {
        // Scans every installed package for the WeChat package name. Flag 0 asks for no extra
        // package details, and a null list counts as not installed.
        final PackageManager packageManager = context.getPackageManager();// 获取packagemanager
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);// 获取所有已安装程序的包信息
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mm")){
                    return true;
                }
            }
        }
        return false;
	}
	/**
	 * 判断是否安装QQ客户端软件
	 * @param context
	 * @return
	 */
    private boolean isQQClientAvailable(Context context) {
        // Same linear scan, for the QQ package. QQLogin and shareToQQ both rely on it before
        // calling the Tencent SDK.
        final PackageManager packageManager = context.getPackageManager();
        List<PackageInfo> pinfo = packageManager.getInstalledPackages(0);
        if(pinfo != null){
            for(int i = 0; i < pinfo.size(); i++){
                String pn = pinfo.get(i).packageName;
                if(pn.equals("com.tencent.mobileqq")){
                    return true;
                }
            }
        }
        return false;
    }
	}
