package com.galnetia.sf_car.app;

import android.app.Activity;
import android.app.Application;

import com.galnetia.sf_car.db.MessgDao;

import java.util.ArrayList;
import java.util.List;

public class MyApp extends Application {
	/** 打开的Activity */
	public static List<Activity> aList = new ArrayList<Activity>();
	/** 断网页面是否打开 */
	public static boolean isNetWorkActivity = false;
	/** 用户是否点击了检查更新 */
	public static boolean isClickBtnUpdate = false;
	/** 首次检查更新前为0 */
	public static long intervalTime = 0;
	public static MessgDao messgDao;

	@Override
	public void onCreate() {
		super.onCreate();
		messgDao = new MessgDao(this);
	}

	public static void addActivity(Activity activity) {
		if (!aList.contains(activity)) {
			aList.add(activity);
		}
	}

	public static void removeActivity(Activity activity) {
		aList.remove(activity);
		activity.finish();
	}

	/** 关闭所有Activity，退出程序 */
	public static void removeALLActivity() {
		for (Activity activity : aList) {
			activity.finish();
		}
		aList.clear();
	}
}
