/*
 * Installs a WebChromeClient that handles page file uploads, geolocation prompts and the loading
 * progress bar. Upload callbacks are parked in static MainActivity fields, mFilePathCallback for
 * onShowFileChooser and mUploadMessage for the openFileChooser forms. selectImage then offers
 * camera or gallery. A parked callback stays there until it is answered with null on failure or
 * cancel, or cleared elsewhere. The camera and gallery results come back through
 * startActivityForResult with REQ_CAMERA or REQ_CHOOSE, and the camera path is stored in
 * MainActivity.imagePath.
 */
package com.galnetia.sf_car.webview;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.view.View;
import android.webkit.GeolocationPermissions;
import android.webkit.JsResult;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.lsjwzh.widget.materialloadingprogressbar.CircleProgressBar;

import java.io.File;

/**
 * @功能：高版本安卓MyWebChromeClient
 * 
 */
public class MyWebChromeClient_6 {
	/**
	 * These are the permissions requested together by verifyStoragePermissions.
	 */
	private static String[] PERMISSIONS_STORAGE = {
	        Manifest.permission.READ_EXTERNAL_STORAGE,
	        Manifest.permission.WRITE_EXTERNAL_STORAGE };
	/**
	 * This request code lets the activity match the permission result.
	 */
	public static final int REQUEST_EXTERNAL_STORAGE = 1;
	private Activity activity;

	public MyWebChromeClient_6(WebView webView, final Activity activity,
			final CircleProgressBar cpbWeb) {
		this.activity = activity;
		webView.setWebChromeClient(new WebChromeClient() {

			@Override
			public boolean onShowFileChooser(WebView webView,
					ValueCallback<Uri[]> filePathCallback,
					WebChromeClient.FileChooserParams fileChooserParams) {
				// Only one chooser is served at a time. While a callback is pending, the new one
				// is dropped, but true is still returned, telling the WebView a chooser is being
				// handled.
				if (MainActivity.mFilePathCallback == null) {
					MainActivity.mFilePathCallback = filePathCallback;
					selectImage();
				}
				return true;
			}

			// 旧版WebView的文件选择回调
			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType) {
				if (MainActivity.mUploadMessage == null) {
					MainActivity.mUploadMessage = uploadMsg;
					selectImage();
				}

			}

			// These overloads have no override marker and only forward to the two-argument form.
			// capture is ignored, and a missing acceptType becomes "".
			@SuppressWarnings("unused")
			public void openFileChooser(ValueCallback<Uri> uploadMsg) {
				openFileChooser(uploadMsg, "");
			}

			public void openFileChooser(ValueCallback<Uri> uploadMsg,
					String acceptType, String capture) {
				openFileChooser(uploadMsg, acceptType);
			}

			// 配置权限 （在WebChromeClient中实现）
			@Override
			public void onGeolocationPermissionsShowPrompt(String origin,
					GeolocationPermissions.Callback callback) {
				// Every origin is granted location access. The third argument, false, means the
				// grant is not retained.
				callback.invoke(origin, true, false);
				super.onGeolocationPermissionsShowPrompt(origin, callback);
			}

			@Override
			public void onReceivedIcon(WebView view, Bitmap icon) {//获取图标
				super.onReceivedIcon(view, icon);
			}

			@Override
			public boolean onJsAlert(WebView view, String url, String message,
					JsResult result) {
				return super.onJsAlert(view, url, message, result);
			}

			@Override
			public void onProgressChanged(WebView view, int newProgress) {
				// At 100 the bar is hidden. On the index page it is hidden at any progress.
				// Otherwise it is shown and updated; for example, 40 on another page makes it
				// visible at 40.
				if (newProgress == 100) {
					cpbWeb.setProgress(newProgress);
					cpbWeb.setVisibility(View.GONE);
				} else if ((Constants.host + "/index.php").equals(view.getUrl())) {
					cpbWeb.setVisibility(View.GONE);
				} else {
					if (cpbWeb.getVisibility() == View.GONE) {
						cpbWeb.setVisibility(View.VISIBLE);
					}
					cpbWeb.setProgress(newProgress);
				}
				super.onProgressChanged(view, newProgress);
			}
		});
	}

	/************************** 文件(图片)选择操作 start ****************************/
	/**
	 * 判断外部SD卡是否可用
	 */
	private boolean checkSDcard() {
		// Storage counts as usable only when its state is exactly MEDIA_MOUNTED.
		boolean flag = Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED);
		if (!flag) {
			BaseActivity.showToastHelper("请插入手机存储卡再使用本功能");
		}
		return flag;
	}

	/**
	 * 选择图片操作：弹出拍照或从图库选择的对话框
	 */
	protected final void selectImage() {
		// When storage is missing, both pending callbacks are answered with null and cleared, so
		// the page's file pick ends instead of waiting.
		if (!checkSDcard()) {
			// 不能选择时也回应网页，文件选择才能结束
			if (MainActivity.mFilePathCallback != null) {
				MainActivity.mFilePathCallback.onReceiveValue(null);
				MainActivity.mFilePathCallback = null;
			}
			if (MainActivity.mUploadMessage != null) {
				MainActivity.mUploadMessage.onReceiveValue(null);
				MainActivity.mUploadMessage = null;
			}
			return;
		}

		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		// Item order in the array decides the action: index 0 opens the camera and index 1 the
		// gallery.
		alert.setItems(R.array.select_image_name,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						switch (which) {
						case 0:
							openCamera();
							break;
						case 1:
							chosePic();
							break;
						default:
							break;
						}
					}
				});
		// On cancel, only one callback is answered: the newer-style one if set, otherwise the
		// older one.
		alert.setOnCancelListener(new DialogInterface.OnCancelListener() {
			public void onCancel(DialogInterface dialogInterface) {
				if (MainActivity.mFilePathCallback != null) {
					MainActivity.mFilePathCallback.onReceiveValue(null);
					MainActivity.mFilePathCallback = null;
				} else if (MainActivity.mUploadMessage != null) {
					MainActivity.mUploadMessage.onReceiveValue(null);
					MainActivity.mUploadMessage = null;
				}

			}
		});
		alert.create();
		alert.show();
	}

	/**
	 * 打开相机拍照
	 */
	private void openCamera() {
		Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
		// The photo path is the external storage root plus /jdy/camera/ and the millisecond time,
		// followed by .jpg.
		String imgPath = Environment.getExternalStorageDirectory().getPath()
				+ "/jdy/camera/" + System.currentTimeMillis() + ".jpg";
		File vFile = new File(imgPath);
		// Missing parent folders are created so the camera can write the file. A file already at
		// that path is deleted first.
		if (!vFile.exists()) {
			File vDirPath = vFile.getParentFile();
			vDirPath.mkdirs();
		} else {
			if (vFile.exists()) {vFile.delete();}
		}
		// The path is stored statically for the camera result handler to find the photo.
		MainActivity.imagePath = vFile.getAbsolutePath();
		Uri cameraUri = Uri.fromFile(vFile);
		intent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
		//first parameter is the intent，second is the requestcode
		activity.startActivityForResult(intent, MainActivity.REQ_CAMERA);
	}

	/**
	 * 弹出手机中图库
	 */
	private void chosePic() {
		// The newer callback accepts any file type through a titled chooser, while the older path
		// limits the pick to images.
		if (MainActivity.mFilePathCallback != null) {
			Intent i = new Intent(Intent.ACTION_GET_CONTENT);
			i.addCategory(Intent.CATEGORY_OPENABLE);
			i.setType("*/*");
			activity.startActivityForResult(Intent.createChooser(i, "File Browser"),MainActivity.REQ_CHOOSE);
		} else {
			Intent innerIntent = new Intent(Intent.ACTION_GET_CONTENT); // "android.intent.action.GET_CONTENT"
			String IMAGE_UNSPECIFIED = "image/*";
			innerIntent.setType(IMAGE_UNSPECIFIED); // 查看类型
			Intent wrapperIntent = Intent.createChooser(innerIntent, null);
			activity.startActivityForResult(wrapperIntent, MainActivity.REQ_CHOOSE);
			//requestCode to identify，afterwards will receive
		}
	}

	/**
	 * 动态申请存储权限
	 * @param activity
	 */
	public static void verifyStoragePermissions(Activity activity) {
	    // Check if we have write permission
	    int permission = ActivityCompat.checkSelfPermission(activity,
	            Manifest.permission.WRITE_EXTERNAL_STORAGE);
	    // Only write access is checked, but both permissions are requested when it is missing.
	    if (permission != PackageManager.PERMISSION_GRANTED) {
	        // We don't have permission so prompt the user
	        ActivityCompat.requestPermissions(activity, PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
	    }
	}
	/************************** 文件(图片)选择操作  end ****************************/
}
