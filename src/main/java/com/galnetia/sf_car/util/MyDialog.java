/*
 * Static helpers that build an AlertDialog on the given Activity and show it at once. They cover a
 * prompt to download a new version, a notice that the installed version is current, a confirmation
 * before clearing the WebView cache, and four list-choice dialogs. Each call keeps its state in
 * final locals captured by its listeners, so nothing carries over between calls. Confirm buttons
 * hand off to DownloadAppService or CacheManager.clearWebViewCache, and list dialogs report the
 * choice with a Toast. A null button listener only dismisses the dialog.
 */
package com.galnetia.sf_car.util;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.Toast;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.adapter.MyDialogAdapter;
import com.galnetia.sf_car.entity.MyDialogItem;
import com.galnetia.sf_car.entity.Update;
import com.galnetia.sf_car.server.DownloadAppService;
import com.galnetia.sf_car.ui.MainActivity;
import com.galnetia.sf_car.webview.CacheManager;

import java.util.ArrayList;
import java.util.List;

public class MyDialog {

	/**
	 * Shows the update prompt with msg as its body; Cancel has a null listener, so it only closes
	 * the dialog.
	 */
	public static void buildDialog(final Activity activity, String msg) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("发现新版本！").setMessage(msg)
				.setPositiveButton("更新", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Feedback goes through the shared toast view held in static fields of
						// MainActivity, so MainActivity must have set them up before this button
						// is pressed.
						MainActivity.tvToast.setText("下载已添加，可到状态栏查看");
						MainActivity.toastHelper.setView(MainActivity.toastView)
								.setDuration(2000)
								.setAnimation(R.style.PopToast).show();
						// The download itself runs in DownloadAppService; the dialog only starts
						// it and closes on the button press.
						Intent intent = new Intent(activity,
								DownloadAppService.class);
						activity.startService(intent);
					}
				}).setNegativeButton("取消", null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	public static void buildDialog_NoUpdate(final Activity activity,
			Update newest) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		// Only newest.getVersion_Name() is read, so newest must be non-null.
		builder.setTitle("恭喜，已经是最新版了！").setMessage(
				"当前版本号：" + newest.getVersion_Name()).setPositiveButton(
				"好的", null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	public static void buildDialog_ClearWebCache(final Activity activity) {
		AlertDialog.Builder builder = new AlertDialog.Builder(activity);
		builder.setTitle("清理缓存").setMessage("确定删除缓存？")
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Runs only on confirm; cancelling leaves the cache untouched.
						CacheManager.clearWebViewCache(activity);
					}
				}).setNegativeButton("取消", null);
		Dialog dialog = builder.create();
		dialog.show();
	}

	/**
	 * 显示多选对话框
	 * 
	 * @param activity
	 */
	public static void showMultiListDialog(final Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(R.drawable.ic_launcher);
		alert.setTitle("请选择个人爱好：");
		final String[] hobbies = activity.getResources().getStringArray(
				R.array.text_size_hobit);
		// One flag per hobby, all false at first. It is both the dialog's initial checked state
		// and the record the listener below updates, so the OK handler reads the user's final
		// picks from it.
		final boolean[] checkedItems = new boolean[hobbies.length];
		alert.setMultiChoiceItems(R.array.text_size_hobit, checkedItems,
				new DialogInterface.OnMultiChoiceClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which,
							boolean isChecked) {
						checkedItems[which] = isChecked;
					}
				}).setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				StringBuffer str = new StringBuffer();
				// For example, with three hobbies and boxes 0 and 2 checked, the toast lists
				// hobbies[0] and hobbies[2], each followed by a newline; with none checked, only
				// the heading is shown.
				for (int i = 0; i < checkedItems.length; i++) {
					if (checkedItems[i]) {
						str.append(hobbies[i] + "\n");
					}
				}
				Toast.makeText(activity, "您选择的爱好是：\n" + str.toString(),
						Toast.LENGTH_SHORT).show();
			}
		}).create();
		alert.show();
	}

	/**
	 * 显示单选对话框
	 * 
	 * @param activity
	 */
	public static void showSingleListDialog(final Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(R.drawable.ic_launcher);
		alert.setTitle("设置字体大小");
		// Item 0 starts selected. A single-choice list does not close on click, hence the explicit
		// dismiss below.
		alert.setSingleChoiceItems(R.array.text_size_name, 0,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String sizeName = activity.getResources()
								.getStringArray(R.array.text_size_name)[which];
						// text_size_name and text_size are read at the same index, so both arrays
						// must be in the same order and at least as long as the list shown.
						int size = activity.getResources().getIntArray(
								R.array.text_size)[which];
						Toast.makeText(activity,
								"您选择的字号是：" + sizeName + "\n字体大小为：" + size,
								Toast.LENGTH_SHORT).show();
						dialog.dismiss();
					}
				}).create();
		alert.show();
	}

	/**
	 * 显示普通列表对话框
	 * 
	 * @param activity
	 */
	public static void showCommonListDialog(final Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(R.drawable.ic_launcher);
		alert.setTitle("设置字体颜色");
		alert.setItems(R.array.text_color,
				new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						String[] colors = activity.getResources()
								.getStringArray(R.array.text_color);
						// Only indices 0 to 2 produce a toast, and any further entries in
						// text_color are ignored. A plain item list closes itself after a click.
						switch (which) {
						case 0:
							Toast.makeText(activity,
									"您选择的颜色是：" + colors[0],
									Toast.LENGTH_SHORT).show();
							break;
						case 1:
							Toast.makeText(activity,
									"您选择的颜色是：" + colors[1],
									Toast.LENGTH_SHORT).show();
							break;
						case 2:
							Toast.makeText(activity,
									"您选择的颜色是：" + colors[2],
									Toast.LENGTH_SHORT).show();
							break;
						}
					}
				}).create();
		alert.show();
	}

	/**
	 * 显示自定义列表选项对话框
	 * 
	 * @param activity
	 */
	public static void showMyItemDialog(final Activity activity) {
		AlertDialog.Builder alert = new AlertDialog.Builder(activity);
		alert.setIcon(R.drawable.ic_launcher);
		alert.setTitle("请选择：");

		// The positions set here are the which values the click listener receives: 0 for camera
		// and 1 for gallery.
		List<MyDialogItem> lists = new ArrayList<MyDialogItem>();
		lists.add(0, new MyDialogItem("相机", R.drawable.choose_camera));
		lists.add(1, new MyDialogItem("图库", R.drawable.choose_picture));
		MyDialogAdapter adapter = new MyDialogAdapter(activity, lists);

		alert.setAdapter(adapter, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				switch (which) {
				case 0:
					Toast.makeText(activity, "您选择了相机,item为：" + which,
							Toast.LENGTH_SHORT).show();
					break;
				case 1:
					Toast.makeText(activity, "您选择了图库,item为：" + which,
							Toast.LENGTH_SHORT).show();
					break;
				}
			}
		}).create();
		alert.show();
	}
}
