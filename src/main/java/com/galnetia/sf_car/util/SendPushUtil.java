/*
 * Posts a system notification for a Push, titled with getTitle and with getPm as its text; tapping
 * it opens MainActivity and clears it.
 */
package com.galnetia.sf_car.util;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;

import com.galnetia.sf_car.R;
import com.galnetia.sf_car.entity.Push;
import com.galnetia.sf_car.ui.MainActivity;

public class SendPushUtil {
	// 添加通知
	public static void sendNotification(Context context, Push push) {
		NotificationManager nm = (NotificationManager) context
				.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification.Builder nb = new Notification.Builder(context);
		// Posting with an id that is already shown replaces that notification.
		int id = push.getId();// 这个id的唯一性

		nb.setContentText(push.getPm()).setContentTitle(push.getTitle());
		nb.setSmallIcon(R.drawable.ic_launcher);

		Intent i = new Intent(context, MainActivity.class);
		// Request code 0 with FLAG_UPDATE_CURRENT makes every notification share one
		// PendingIntent.
		PendingIntent pi = PendingIntent.getActivity(context, 0, i,
				PendingIntent.FLAG_UPDATE_CURRENT);
		// 设置PendingIntent
		nb.setContentIntent(pi);
		nb.setAutoCancel(true);
		Notification n = nb.build();
		n.defaults = Notification.DEFAULT_ALL;
		/* 发起通知 */
		nm.notify(id, n);
		MainActivity.NOTIFICATION_ID++;
	}
}
