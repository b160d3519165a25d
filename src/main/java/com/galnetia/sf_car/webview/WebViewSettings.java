package com.galnetia.sf_car.webview;

import android.app.Activity;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.galnetia.sf_car.ui.MainActivity;

/**
 * @功能：WebView设置
 *
 */
public class WebViewSettings {

	public WebViewSettings(WebView webView, Activity activity) {
		WebSettings settings = webView.getSettings();
		// 网页通过MyI调用本地方法
		settings.setJavaScriptEnabled(true);
		settings.setDomStorageEnabled(true);
		settings.setGeolocationEnabled(true);
		MainActivity.ua = settings.getUserAgentString();
	}
}
