package com.galnetia.sf_car.util;

import android.content.Context;
import android.graphics.PixelFormat;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

/**
 * 自定义Toast：把视图放到窗口上显示一段时间，再次显示时替换正在显示的视图
 */
public class ToastHelper {
	private final Handler handler = new Handler(Looper.getMainLooper());
	private final Runnable hideRunnable = new Runnable() {
		@Override
		public void run() {
			hide();
		}
	};
	private final WindowManager windowManager;
	private View showingView;
	private View view;
	private int duration;
	private int animation;

	public ToastHelper(Context context) {
		windowManager = (WindowManager) context.getApplicationContext()
				.getSystemService(Context.WINDOW_SERVICE);
	}

	public ToastHelper setView(View view) {
		this.view = view;
		return this;
	}

	/** 显示时间（毫秒） */
	public ToastHelper setDuration(int duration) {
		this.duration = duration;
		return this;
	}

	/** 窗口动画样式 */
	public ToastHelper setAnimation(int animation) {
		this.animation = animation;
		return this;
	}

	public void show() {
		hide();
		WindowManager.LayoutParams params = new WindowManager.LayoutParams();
		params.width = WindowManager.LayoutParams.WRAP_CONTENT;
		params.height = WindowManager.LayoutParams.WRAP_CONTENT;
		params.format = PixelFormat.TRANSLUCENT;
		params.type = WindowManager.LayoutParams.TYPE_TOAST;
		params.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE
				| WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE;
		params.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
		params.y = 150;
		params.windowAnimations = animation;
		windowManager.addView(view, params);
		showingView = view;
		handler.postDelayed(hideRunnable, duration);
	}

	private void hide() {
		handler.removeCallbacks(hideRunnable);
		if (showingView != null) {
			windowManager.removeView(showingView);
			showingView = null;
		}
	}
}
