/*
 * Receives QQ share results and reports each of the three outcomes (failure, success, cancel) by
 * setting its text on MainActivity's shared static toast view. It then shows that toast for 2000
 * with the PopToast animation, so those static fields must already exist.
 */
package com.galnetia.sf_car.util;

import android.content.Context;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.ui.MainActivity;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

public class QQShareUiListener implements IUiListener {
	Context context;

	public QQShareUiListener(Context context) {
		this.context = context;
	}

	@Override
	public void onError(UiError arg0) {
		MainActivity.tvToast.setText("分享失败");
		MainActivity.toastHelper.setView(MainActivity.toastView)
				.setDuration(2000).setAnimation(R.style.PopToast).show();
	}

	@Override
	public void onComplete(Object arg0) {
		MainActivity.tvToast.setText("分享成功");
		MainActivity.toastHelper.setView(MainActivity.toastView)
				.setDuration(2000).setAnimation(R.style.PopToast).show();
	}

	@Override
	public void onCancel() {
		MainActivity.tvToast.setText("分享取消");
		MainActivity.toastHelper.setView(MainActivity.toastView)
				.setDuration(2000).setAnimation(R.style.PopToast).show();
	}

}
