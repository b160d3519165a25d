package com.galnetia.sf_car.util;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.provider.DocumentsContract;
import android.provider.MediaStore;

/**
 * 由选择图片返回的Uri得到图片的绝对路径
 */
public class GetPictureFromUri {

	public static String getImageAbsolutePath(Activity activity, Uri uri) {
		if ("file".equalsIgnoreCase(uri.getScheme())) {
			return uri.getPath();
		}
		if (DocumentsContract.isDocumentUri(activity, uri)) {
			// 媒体文档的id形如"image:123"
			String id = DocumentsContract.getDocumentId(uri).split(":")[1];
			return getDataColumn(activity, MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
					MediaStore.Images.Media._ID + "=?", new String[] { id });
		}
		if ("content".equalsIgnoreCase(uri.getScheme())) {
			return getDataColumn(activity, uri, null, null);
		}
		return null;
	}

	private static String getDataColumn(Activity activity, Uri uri, String selection, String[] selectionArgs) {
		String[] projection = { MediaStore.Images.Media.DATA };
		Cursor cursor = activity.getContentResolver().query(uri, projection, selection, selectionArgs, null);
		if (cursor == null) {
			return null;
		}
		try {
			return cursor.moveToFirst() ? cursor.getString(0) : null;
		} finally {
			cursor.close();
		}
	}
}
