package com.galnetia.sf_car.util;

import android.app.Activity;
import android.view.WindowManager;

import com.galnetia.sf_car.R;

/**
 * 状态栏颜色
 */
public class StatusBar {
	public static void initSystemBar(Activity activity) {
		activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
		activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.status_color));
	}
}
