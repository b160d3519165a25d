/*
 * Hosts the app's WebView screen and connects it to native features. onCreate builds the views,
 * registers a push broadcast receiver and a connectivity receiver, attaches the settings, client
 * and JavaScript bridge objects, loads Constants.host and starts an update check. Much of the
 * state is static (webView, the upload callbacks, packageInfo, uId), so the bridge, helper tasks
 * and the static handler2 can reach it. Background results come back through two Handlers: handler
 * turns PUSH_LIST data into notifications, and handler2 handles login data, update lists, cookies
 * and image downloads. onActivityResult sends file-chooser, camera, login and scan results back
 * into the page.
 */
package com.galnetia.sf_car.ui;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.media.MediaPlayer;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.ContextMenu;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.webkit.WebView;
import android.widget.ImageView;

import com.baidu.tts.client.SpeechSynthesizer;
import com.galnetia.sf_car.R;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.baidu.tts.BaiduTts;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.entity.Push;
import com.galnetia.sf_car.entity.Update;
import com.galnetia.sf_car.receiver.NetWorkStateReceiver;
import com.galnetia.sf_car.util.BaseUiListener;
import com.galnetia.sf_car.util.CopyPasteTools;
import com.galnetia.sf_car.util.DownloadImageLoader;
import com.galnetia.sf_car.util.GetPictureFromUri;
import com.galnetia.sf_car.util.GetWXUserInfoTask;
import com.galnetia.sf_car.util.HardwareSettings;
import com.galnetia.sf_car.util.JPushUtil;
import com.galnetia.sf_car.util.MyDialog;
import com.galnetia.sf_car.util.PermissionUtils;
import com.galnetia.sf_car.util.PictureUtil;
import com.galnetia.sf_car.util.PullParseService;
import com.galnetia.sf_car.util.QQShareUiListener;
import com.galnetia.sf_car.util.SendPushUtil;
import com.galnetia.sf_car.util.StatusBar;
import com.galnetia.sf_car.util.UpdateTask;
import com.galnetia.sf_car.webview.JSInterface;
import com.galnetia.sf_car.webview.MyWebChromeClient_6;
import com.galnetia.sf_car.webview.MyWebViewClient;
import com.galnetia.sf_car.webview.WebViewSettings;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;
import com.tencent.connect.auth.QQAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.tencent.tauth.Tencent;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class MainActivity extends BaseActivity {
	public static WebView webView;
	public static String qq_urlcallback;
	public static String wx_urlCallback;
	public static String wx_PayOrder;
	public static String ali_PayOrder;
	public static String openidString;
	public static String nicknameString;
	public static String uId;
	public static String ua;
	public static String mAppid;
	public static QQAuth mQQAuth;
	public static SpeechSynthesizer mSpeechSynthesizer;
	public static ClipboardManager clipboard;
	public static ValueCallback<Uri> mUploadMessage; // 表单数据
	public static ValueCallback<Uri[]> mFilePathCallback; // 表单数据
	/**
	 * Only handler's PUSH_LIST case appends to this list, so each array received adds its items
	 * again.
	 */
	static List<Push> pushs = new ArrayList<Push>();
	/**
	 * Passed to PermissionUtils.isCameraPermission and matched again in
	 * onRequestPermissionsResult.
	 */
	public static final int CODE_FOR_MULTIPLE_PERMISSION=1111;
	public static final int SCANNING_REQUEST_CODE = 1;
	/**
	 * MessageReceiver only handles broadcasts with this action, and it reads their KEY_MESSAGE and
	 * KEY_EXTRAS strings.
	 */
	public static final String MESSAGE_RECEIVED_ACTION = "com.galnetia.sf_car_jpush.MESSAGE_RECEIVED_ACTION";
	public static final String KEY_TITLE = "title";
	public static final String KEY_MESSAGE = "message";
	public static final String KEY_EXTRAS = "extras";
	CircleProgressBar cpbWeb;
	BaseUiListener baseUiListener;
	QQShareUiListener qqShareUiListener;

	Tencent tencent;
	/**
	 * Message codes: handler reacts only to PUSH_LIST, while handler2 handles WX_USER_INFO,
	 * GET_COOKIE, UPDATE_INFO and DOWNLOAD_PIC.
	 */
	public static final int WX_USER_INFO = 1004;
	public static final int PUSH_LIST = 1005;
	public static final int UPDATE_INFO = 1006;
	public static final int GET_COOKIE = 1007;
	public static final int DOWNLOAD_PIC = 1008;
	String appId;
	IWXAPI api;
	public static MediaPlayer player;
	ImageView ivTop;
	/**
	 * Set by onCreateContextMenu and read by onContextItemSelected; because it is static, it
	 * always holds the last image that was long-pressed.
	 */
	static String url;
	// JPush
	private MessageReceiver mMessageReceiver;

	/**
	 * Request codes for the file chooser and the camera, both handled in onActivityResult.
	 */
	public static final int REQ_CHOOSE = 101;
	public static final int REQ_CAMERA = 102;
	/**
	 * onActivityResult opens this path for REQ_CAMERA, so it must be set before the camera
	 * returns.
	 */
	public static String imagePath;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Keeps the screen on while this window is shown.
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
				WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		setContentView(R.layout.activity_main);
		HardwareSettings.initGPS(mActivity);
		// 初始化页面
		setViews();
		registerMessageReceiver();
		BaiduTts.init(this);
		// setViews must run first, because these constructors take webView, cpbWeb, tencent and
		// api, which it assigns.
		new WebViewSettings(webView, this);
		new MyWebViewClient(webView, cpbWeb);
		new MyWebChromeClient_6(webView, this, cpbWeb);
		// The bridge receives handler, so the messages it posts are processed in handleMessage
		// below.
		new JSInterface(webView, tencent, this, api, handler, mSpeechSynthesizer);
		// 加载网页
		webView.loadUrl(Constants.host);

		// UPDATE_INFO compares against packageInfo.versionCode, so this must be set before the
		// update reply arrives; it stays null if the lookup fails.
		packageInfo = getPackageInfo();
		// The task gets handler2, whose UPDATE_INFO case parses the version list.
		new UpdateTask(handler2).execute(Constants.updateUrl);
		StatusBar.initSystemBar(mActivity);

		MyWebChromeClient_6.verifyStoragePermissions(this);
		MyApp.addActivity(mActivity);
		registerNetWorkListener();

		// Long presses on the page are then routed to onCreateContextMenu.
		registerForContextMenu(webView);

	}

	/**
	 * Registers at the highest priority with a permission requirement; the receiver stays
	 * registered until onDestroy.
	 */
	public void registerMessageReceiver() {
		mMessageReceiver = new MessageReceiver();
		IntentFilter filter = new IntentFilter();
		filter.setPriority(IntentFilter.SYSTEM_HIGH_PRIORITY);
		filter.addAction(MESSAGE_RECEIVED_ACTION);
		// 只接收持有本应用签名权限的发送方（本应用）的推送广播
		registerReceiver(mMessageReceiver, filter, com.galnetia.sf_car.Manifest.permission.JPUSH_MESSAGE, null);
	}

	NetWorkStateReceiver netWorkStateReceiver;

	/**
	 * Connectivity broadcasts go to NetWorkStateReceiver until onDestroy unregisters it.
	 */
	private void registerNetWorkListener() {
		netWorkStateReceiver = new NetWorkStateReceiver();
		IntentFilter filter = new IntentFilter();
		filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
		registerReceiver(netWorkStateReceiver, filter);
	}

	/**
	 * Returns null when the package manager cannot find this package.
	 */
	private PackageInfo getPackageInfo() {
		PackageInfo packageInfo = null;
		PackageManager manager = getPackageManager();
		try {
			packageInfo = manager.getPackageInfo(getPackageName(), 0);
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
		}
		return packageInfo;

	}

	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		super.onCreateContextMenu(menu, v, menuInfo);
		if (v instanceof WebView) {
			WebView.HitTestResult result = ((WebView) v).getHitTestResult();
			if (null == result)
				return;
			int type = result.getType();
			// 仅对图片弹出菜单
			// 5 HitTestResult.IMAGE_TYPE
			// 8 HitTestResult.SRC_IMAGE_ANCHOR_TYPE
			if (type == WebView.HitTestResult.IMAGE_TYPE || type == WebView.HitTestResult.SRC_IMAGE_ANCHOR_TYPE) {
				url = result.getExtra();
				menu.setHeaderTitle("提示");
				menu.add(0, 0, 0, "复制图片");
				menu.add(0, 1, 0, "保存到手机");

			}
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:
			DownloadImageLoader.DownloadImage(0, url);
			break;
		case 1:
			DownloadImageLoader.DownloadImage(1, url);
			break;
		default:
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	protected void onDestroy() {
		mSpeechSynthesizer.release();
		if (player != null) {
			player.stop();
			player.release();
			player = null;
		}
		if (netWorkStateReceiver != null) {
			unregisterReceiver(netWorkStateReceiver);
		}
		if (mMessageReceiver != null) {
			unregisterReceiver(mMessageReceiver);
		}
		super.onDestroy();
	}

	@Override
	protected void onResume() {
		// isForeground is a static flag for whether this activity is resumed; the WebView is
		// paused and resumed along with it.
		isForeground = true;
		webView.onResume();
		super.onResume();
	}

	@Override
	protected void onPause() {
		isForeground = false;
		webView.onPause();
		super.onPause();
	}

	public class MessageReceiver extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (MESSAGE_RECEIVED_ACTION.equals(intent.getAction())) {
				String message = intent.getStringExtra(KEY_MESSAGE);
				String extras = intent.getStringExtra(KEY_EXTRAS);
				StringBuilder showMsg = new StringBuilder();
				showMsg.append(message + "\n");
				if (!JPushUtil.isEmpty(extras)) {
					showMsg.append(extras + "\n");
				}
				Push push = new Push("示例物流", showMsg.toString(), NOTIFICATION_ID, uId + "");
				SendPushUtil.sendNotification(getApplicationContext(), push);
			}
		}
	}

	/**
	 * The id given to every Push that MessageReceiver builds.
	 */
	public static int NOTIFICATION_ID = 0;
	@SuppressLint("HandlerLeak")
	public Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case PUSH_LIST:
				String info = (String) msg.obj;
				try {
					Object json = new JSONTokener(info).nextValue();
					if (json instanceof JSONObject) {
						JSONObject jsStr = (JSONObject) json;

					} else if (json instanceof JSONArray) {
						JSONArray arr = (JSONArray) json;

						for (int i = 0; i < arr.length(); i++) {

							JSONObject jsonArr = arr.getJSONObject(i);
							String pm = jsonArr.getString("pm");
							pm = removeHtmlTag(pm);
							Push push = new Push(jsonArr.getString("title"), pm,
									Integer.valueOf(jsonArr.getString("id")), uId + "");
							pushs.add(push);
							// 发送通知
							SendPushUtil.sendNotification(getApplicationContext(), push);
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}

				break;

			}
		}

	};
	public static boolean isForeground = false;
	static PackageInfo packageInfo = null;

	/**
	 * Replaces each paired tag with its inner text and repeats until no pair is left. Example:
	 * "<p><b>Hi</b></p>" becomes "<b>Hi</b>", then "Hi", and the third pass finds no match.
	 * Unpaired tags such as <br> stay.
	 */
	public String removeHtmlTag(String content) {
		Pattern p = Pattern.compile("<([a-zA-Z]+)[^<>]*>(.*?)</\\1>");
		Matcher m = p.matcher(content);
		if (m.find()) {
			content = content.replaceAll("<([a-zA-Z]+)[^<>]*>(.*?)</\\1>", "$2");
			content = removeHtmlTag(content);
		}
		return content;
	}

	/**
	 * Assigns the views and the SDK objects that onCreate later passes to the WebView helpers.
	 */
	private void setViews() {
		webView = findViewById(R.id.webview);
		webView.setHorizontalScrollBarEnabled(false);
		webView.setVerticalScrollBarEnabled(false);
		webView.requestFocus();

		clipboard = (ClipboardManager) getSystemService(Context.CLIPBOARD_SERVICE);

		cpbWeb = findViewById(R.id.cpb_web);

		// QQ授权初始化
		appId = "YOUR_QQ_APP_ID";
		tencent = Tencent.createInstance(appId,
				getApplicationContext());
		qqShareUiListener = new QQShareUiListener(getApplicationContext());

		// 微信 API 初始化
		api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID", false);
		api.registerApp("YOUR_WX_APP_ID");

		player = new MediaPlayer();

		// Requests camera and storage permissions; the answer arrives in
		// onRequestPermissionsResult.
		PermissionUtils.isCameraPermission(mActivity,CODE_FOR_MULTIPLE_PERMISSION);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			String webUrl = webView.getUrl();
			if ((Constants.host + "/home.php?mod=space&do=favorite&type=forum&mobile=2").equals(webUrl)
					|| (Constants.host + "/member.php?mod=logging&action=login&mobile=2").equals(webUrl)) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setTitle("退出").setMessage("真的要退出程序吗？").setCancelable(true)
						.setPositiveButton("退出程序", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								// Closing is done through MyApp's activity list; if the list is
								// empty, nothing happens.
								if (MyApp.aList.size() > 0) {
									MyApp.removeALLActivity();
								}
							}
						}).setNegativeButton("取消", null);

				Dialog exitDialog = builder.create();
				exitDialog.show();
				return true;
			}
		}
		return super.onKeyDown(keyCode, event);

	}

	@Override
	public void onBackPressed() {
		if (webView.canGoBack()) {
			webView.goBack();
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (requestCode == 10100) {
			// Only this result code hands the data to tencent.handleLoginData.
			if (resultCode == 10101) {
				tencent.handleLoginData(data, baseUiListener);
			}
			super.onActivityResult(requestCode, resultCode, data);
		}
		if (resultCode == RESULT_OK) {
			if (requestCode == REQ_CHOOSE) {
				// The picked content Uri is resolved to a file path and processed by
				// PictureUtil.handleFile, and the file Uri is sent to the array callback if set,
				// otherwise to the single-Uri one.
				String dataString = data.getDataString();
				if (mFilePathCallback != null) {
					String imgPath = GetPictureFromUri.getImageAbsolutePath(mActivity, Uri.parse(dataString));
					File file = new File(imgPath);
					file = PictureUtil.handleFile(getApplicationContext(), file);
					Uri result = Uri.fromFile(file);
					Uri[] results = new Uri[] { result };
					mFilePathCallback.onReceiveValue(results);
				} else if (mUploadMessage != null) {
					String imgPath = GetPictureFromUri.getImageAbsolutePath(mActivity, Uri.parse(dataString));
					File file = new File(imgPath);
					file = PictureUtil.handleFile(getApplicationContext(), file);
					Uri result = Uri.fromFile(file);
					mUploadMessage.onReceiveValue(result);
				}
			}
			if (requestCode == REQ_CAMERA) {
				// The photo at imagePath is processed, added to the gallery and returned to
				// whichever callback is pending.
				File file = new File(imagePath);
				file = PictureUtil.handleFile(mActivity, file);
				PictureUtil.saveImageToGallery(mActivity, file);
				Uri uri = Uri.fromFile(file);
				if (mFilePathCallback != null) {
					Uri[] uris = new Uri[] { uri };
					mFilePathCallback.onReceiveValue(uris);
				} else {
					mUploadMessage.onReceiveValue(uri);
				}
			}
			// Both callbacks are cleared after any OK result, so the next chooser starts fresh.
			mUploadMessage = null;
			mFilePathCallback = null;
		}
		// A cancel still answers the pending callback with null; WebView does not open another
		// chooser until the previous callback has been answered.
		if (resultCode == RESULT_CANCELED) {
			if (mFilePathCallback != null) {
				mFilePathCallback.onReceiveValue(null);
				mFilePathCallback = null;
			}
			if (mUploadMessage != null) {
				mUploadMessage.onReceiveValue(null);
				mUploadMessage = null;
			}
		}

		// 扫描二维码/条形码返回
		if (requestCode == SCANNING_REQUEST_CODE) {
			if (resultCode == RESULT_OK) {
				if (data != null) {
					// 加载扫描到的链接
					Bundle bundle = data.getExtras();
					String result = bundle.getString("result");
					// The scan is loaded only if it contains Constants.host and passes isAppUrl.
					// Then "uid/" and uId are appended as-is, so a result ending in "/" with uId
					// 42 loads ".../uid/42".
					if (result != null && result.contains(Constants.host) && isAppUrl(result)) {
						webView.loadUrl(result + "uid/" + uId);
					} else {
						showToastHelper("不是本应用的二维码/条形码");
					}
				} else {
					showToastHelper("无法解析的二维码/条形码");
				}

			}
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * Accepts only http or https links whose host equals the base host (ignoring case) and whose
	 * port matches. A backslash anywhere rejects the link. getPort returns -1 when no port is
	 * given, so an explicit port fails against a base that has none.
	 */
	private static boolean isAppUrl(String link) {
		if (link.indexOf('\\') >= 0) {
			return false;
		}
		Uri target = Uri.parse(link);
		Uri base = Uri.parse(Constants.host);
		String scheme = target.getScheme();
		String baseHost = base.getHost();
		return scheme != null && ("http".equalsIgnoreCase(scheme) || "https".equalsIgnoreCase(scheme))
				&& baseHost != null && baseHost.equalsIgnoreCase(target.getHost())
				&& base.getPort() == target.getPort();
	}

	public static Handler handler2 = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case WX_USER_INFO:
				// obj holds two JSON objects joined by "&", token first and user info second; if
				// either fails to parse, the message is dropped.
				String info = (String) msg.obj;
				JSONObject objToken = null;
				JSONObject objUserInfo = null;

				String[] allInfo = info.split("&");
				try {
					objToken = new JSONObject(allInfo[0]);
					objUserInfo = new JSONObject(allInfo[1]);
				} catch (JSONException e) {
					e.printStackTrace();
					break;
				}
				String[] strToken = new String[] { "expires_in", "scope", "refresh_token", "access_token" };
				String[] strUserInfo = new String[] { "openid", "nickname", "sex", "language", "city", "province",
						"country", "headimgurl", "privilege", "unionid" };
				StringBuilder builder = new StringBuilder();

				String code = new GetWXUserInfoTask().getCode();
				builder.append("&code=" + code);

				// Each field becomes "&name=value" with the value appended as-is; a missing field
				// is skipped after its exception and the rest are still added.
				for (int i = 0; i < strToken.length; i++) {
					try {
						builder.append("&" + strToken[i] + "=" + objToken.getString(strToken[i]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				for (int i = 0; i < strUserInfo.length; i++) {
					try {
						builder.append("&" + strUserInfo[i] + "=" + objUserInfo.getString(strUserInfo[i]));
					} catch (JSONException e) {
						e.printStackTrace();
					}
				}
				// Drops the first and last character of wx_urlCallback, which must therefore be at
				// least two characters long, then appends the built query.
				String url = wx_urlCallback.substring(1, wx_urlCallback.length() - 1) + builder.toString();
				webView.loadUrl(url);
				// Resets the bridge's login flag once the callback page is loading.
				JSInterface.isWXLogin = false;
				break;
			case GET_COOKIE:
				String cookie = (String) msg.obj;
				Log.d("owq", "getCookie= " + cookie);
				break;
			case UPDATE_INFO:
				String versionInfo = (String) msg.obj;
				try {
					// Picks the entry with the highest version code: sort the codes ascending,
					// take the last, then match the first update with that code. An empty list
					// throws at the index lookup and is caught below.
					List<Update> updates = PullParseService.getUpdates(versionInfo);

					List<Integer> vCodes = new ArrayList<Integer>();
					for (Update u : updates) {
						vCodes.add(Integer.valueOf(u.getVersion_Code()));
					}
					Collections.sort(vCodes);
					Update update = null;
					for (Update up : updates) {
						int vcode = Integer.valueOf(up.getVersion_Code());
						if (vcode == vCodes.get(vCodes.size() - 1)) {
							update = up;
							break;
						}
					}

					int versionCode_New = Integer.valueOf(update.getVersion_Code());
					int versionCode_cur = packageInfo.versionCode;

					// For a newer version, the dialog always shows when intervalTime is 0 or at
					// least 180000 ms (3 × 60 × 1000); within that window it shows only after a
					// button click. With no newer version, the "no update" dialog shows only after
					// a click.
					if (versionCode_New > versionCode_cur) {
						if (MyApp.intervalTime < 3 * 60 * 1000 && MyApp.intervalTime != 0) {
							if (MyApp.isClickBtnUpdate) {
								MyDialog.buildDialog(mActivity, update.getUpdate_Info());
							}
						} else {
							MyDialog.buildDialog(mActivity, update.getUpdate_Info());
						}
					} else {
						if (MyApp.isClickBtnUpdate) {
							MyDialog.buildDialog_NoUpdate(mActivity, update);
						}
					}
					MyApp.isClickBtnUpdate = false;
					// Setting intervalTime to 1 sends the next check into the under-three-minutes
					// branch unless other code changes it.
					MyApp.intervalTime = 1;
				} catch (Exception e) {
					e.printStackTrace();
				}
				break;
			case DOWNLOAD_PIC:
				// With arg1 0, obj is parsed as a Uri and copied to the clipboard; with 1, it is
				// used as a file path and added to the gallery.
				String imgUrl = (String) msg.obj;
				if (msg.arg1 == 0) {
					Uri copyUri = Uri.parse(imgUrl);
					CopyPasteTools.CopyURI(mActivity, MainActivity.clipboard, copyUri);
				} else if (msg.arg1 == 1) {
					showToastHelper("保存成功");
					PictureUtil.saveImageToGallery(mActivity, new File(imgUrl));
				}
				break;
			}
		}
	};

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		switch (requestCode) {
			case CODE_FOR_MULTIPLE_PERMISSION:
				// All-granted requires exactly three results in order: camera, write storage, read
				// storage. In that case nothing further is done.
				if(grantResults.length==3&&(permissions[0].equals(Manifest.permission.CAMERA)&&grantResults[0]==PackageManager.PERMISSION_GRANTED)
						&&(permissions[1].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)&&grantResults[1]==PackageManager.PERMISSION_GRANTED)
						&&(permissions[2].equals(Manifest.permission.READ_EXTERNAL_STORAGE)&&grantResults[2]==PackageManager.PERMISSION_GRANTED)){

				}else{
					// Otherwise the warning shows unless the rationale check is true for all three
					// listed permissions, and its positive button repeats the same request.
					if(  !(ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.CAMERA)&&
							ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.WRITE_EXTERNAL_STORAGE)&&
					      ActivityCompat.shouldShowRequestPermissionRationale(mActivity, Manifest.permission.MOUNT_UNMOUNT_FILESYSTEMS))){
						AlertDialog.Builder builder = new AlertDialog.Builder(this);
						builder.setTitle("警告!");
						builder.setMessage("请授权本应用需要的访问权限，否则程序将无法正常工作！");
						builder.setPositiveButton("授权", new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialogInterface, int i) {
								PermissionUtils.isCameraPermission(mActivity, CODE_FOR_MULTIPLE_PERMISSION);
							}
						});
						builder.setNegativeButton("拒绝", null);
						AlertDialog dialog = builder.create();
						dialog.show();
					}
				}

				break;
		}
	}
}
