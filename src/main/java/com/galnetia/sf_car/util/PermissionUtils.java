package com.galnetia.sf_car.util;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;

/**
 * 动态权限
 */
public class PermissionUtils {
	/** 相机、存储权限：有未授予的就一起申请（顺序与onRequestPermissionsResult读取的一致），返回false */
	public static boolean isCameraPermission(Activity activity, int requestCode) {
		String[] permissions = { Manifest.permission.CAMERA,
				Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE };
		for (String permission : permissions) {
			if (ActivityCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
				ActivityCompat.requestPermissions(activity, permissions, requestCode);
				return false;
			}
		}
		return true;
	}
}
