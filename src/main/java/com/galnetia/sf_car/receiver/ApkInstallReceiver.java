package com.galnetia.sf_car.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;

import java.io.File;

/**
 * 点击"下载完成"通知：打开安装程序安装下载的APK；开始下载及下载失败的通知不做处理
 */
public class ApkInstallReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getBooleanExtra("isStart", true)) {
			return;
		}
		Intent install = new Intent(Intent.ACTION_VIEW);
		// 7.0起安装程序经ApkProvider读取私有目录中的APK；6.0的安装程序只认file:
		Uri apk = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N ? ApkProvider.CONTENT_URI
				: Uri.fromFile(new File(intent.getStringExtra("path")));
		install.setDataAndType(apk, "application/vnd.android.package-archive");
		install.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
		context.startActivity(install);
	}
}
