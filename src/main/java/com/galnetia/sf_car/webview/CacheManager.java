/*
 * Empties the app's cache directory and a sibling webview directory found by swapping the trailing
 * "cache" for app_webview, then shows a completion toast. deleteFile recurses into folders but
 * deletes only regular files, so the directory tree itself is left in place.
 */
package com.galnetia.sf_car.webview;

import android.app.Activity;
import android.util.Log;

import com.galnetia.sf_car.ui.BaseActivity;

import java.io.File;

/**
 * @功能:设置缓存
 *
 */
public class CacheManager {
	/**
	 * 应用缓存的目录名称
	 */
	public static final String APP_CACHE_DIRNAME = "app_webview";
	/**
	 * 清理Webview缓存数据
	 * 
	 * @param activity
	 */
	public static void clearWebViewCache(Activity activity) {
		String cachePath = activity.getCacheDir().getAbsolutePath();
		// 删除缓存
		File file = new File(cachePath);
		if (file.exists()) {
			deleteFile(file);
		}
		// The webview directory sits next to the cache directory. For example, ".../cache" loses
		// its last 5 characters to become ".../", which then becomes ".../app_webview". A path not
		// ending in "cache" is left unchanged, so the same directory is simply processed twice.
		if (cachePath.endsWith("cache")) {
			int length = cachePath.length();
			// 缓存目录名称需要移除5个字符cache
			String substr = cachePath.substring(0, length - 5);
			cachePath = substr + APP_CACHE_DIRNAME;
		}
		// 删除webview缓存目录
		File webviewCacheDir = new File(cachePath);
		if (webviewCacheDir.exists()) {
			deleteFile(webviewCacheDir);
		}
		BaseActivity.showToastHelper("缓存清理完成");
	}

	/**
	 * 删除方法 这里只会删除某个文件夹下的文件，如果传递的path是文件夹，则递归删除此文件夹路径传递进来的文件
	 * 
	 * @param file
	 */
	private static void deleteFile(File file) {
		// A path that does not exist is only logged, never treated as an error.
		if (file.exists()) {// 判断文件是否存在
			if (file.isFile()) {// 判断是否是文件
				file.delete();// 删除文件
			} else if (file.isDirectory()) {// 否则如果它是一个目录
				File[] files = file.listFiles();// 声明目录下所有的文件 files[];
				for (int i = 0; i < files.length; i++) {// 遍历目录下所有的文件
					deleteFile(files[i]);// 把每个文件用这个方法进行迭代
				}
			}
		} else {
			Log.e("owq", "delete file no exists = " + file.getAbsolutePath());
		}
	}
}
