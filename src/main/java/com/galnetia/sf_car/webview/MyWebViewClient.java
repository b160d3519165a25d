package com.galnetia.sf_car.webview;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

/**
 * @功能：在WebView内打开链接，页面开始加载时显示进度圈
 *
 */
public class MyWebViewClient {

	public MyWebViewClient(WebView webView, final CircleProgressBar cpbWeb) {
		webView.setWebViewClient(new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				return false;
			}

			@Override
			public void onPageStarted(WebView view, String url, Bitmap favicon) {
				cpbWeb.setVisibility(View.VISIBLE);
				super.onPageStarted(view, url, favicon);
			}
		});
	}
}
