/*
 * Exercises MainActivity's links to app-wide state. The UidV bridge call writes rows through
 * MyApp.messgDao. Push messages arrive as broadcasts or as PUSH_LIST handler messages and become
 * notifications. Connectivity broadcasts move the app between MainActivity and NetWorkActivity,
 * and the exit dialogs finish the activities in MyApp.aList. Helpers reach the app through the
 * static MainActivity.mActivity and MainActivity.webView, so each test calls StartedApp.start
 * first.
 */
package com.galnetia.sf_car.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.view.KeyEvent;

import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.entity.Messg;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

@RunWith(RobolectricTestRunner.class)
public class UidPushNetworkTest {

	@Test
	public void uidIsInsertedOnceAndThenUpdated() throws Exception {
		StartedApp.start();
		// UidV stores the ua value current at the call, so it is set before each call.
		MainActivity.ua = "ua-1";
		StartedApp.callMyI("UidV", "U1", "0.5");
		MainActivity.ua = "ua-2";
		StartedApp.callMyI("UidV", "U2", "0.6");
		// A repeated uid updates the existing row instead of adding one and takes the current ua,
		// so U1 ends with ua-2 and there are still two rows.
		StartedApp.callMyI("UidV", "U1", "0.7");
		List<Messg> rows = MyApp.messgDao.getData();
		assertEquals(2, rows.size());
		// Rows keep their insertion order, U1 first.
		assertEquals("U1", rows.get(0).getUid());
		assertEquals("ua-2", rows.get(0).getUa());
		assertEquals("U2", rows.get(1).getUid());
	}

	private static Notification notification(int id) {
		// Reads notifications from the running activity's manager; null when none was posted with
		// that id.
		NotificationManager nm = (NotificationManager) MainActivity.mActivity.getSystemService(Context.NOTIFICATION_SERVICE);
		return shadowOf(nm).getNotification(id);
	}

	@Test
	public void pushMessagesBecomeNotifications() throws Exception {
		MainActivity main = StartedApp.start();
		int id = MainActivity.NOTIFICATION_ID;
		StartedApp.install("com.example.other");
		// A broadcast sent from another package's context must be ignored by the receiver.
		main.createPackageContext("com.example.other", 0).sendBroadcast(
				new Intent(MainActivity.MESSAGE_RECEIVED_ACTION).putExtra(MainActivity.KEY_MESSAGE, "另一应用"));
		StartedApp.idle();
		assertNull("another app's broadcast posts nothing", notification(id));
		main.sendBroadcast(new Intent(MainActivity.MESSAGE_RECEIVED_ACTION)
				.putExtra(MainActivity.KEY_MESSAGE, "您的车已到店").putExtra(MainActivity.KEY_EXTRAS, "{\"shop\":3}"));
		StartedApp.idle();
		Notification pushed = notification(id);
		assertEquals("示例物流", pushed.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("您的车已到店\n{\"shop\":3}\n", pushed.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

		// PUSH_LIST carries a JSON array; each entry becomes its own notification, using its id as
		// the notification id, its title as the title and pm with the HTML tags stripped as the
		// text.
		main.handler.obtainMessage(MainActivity.PUSH_LIST, "[{\"id\":\"71\",\"title\":\"保养提醒\",\"pm\":\"<p>请<b>按时</b>保养</p>\"},"
				+ "{\"id\":\"72\",\"title\":\"订单\",\"pm\":\"已发货\"}]").sendToTarget();
		StartedApp.idle();
		assertEquals("保养提醒", notification(71).extras.getString(Notification.EXTRA_TITLE));
		// The tagged pm above comes out as plain text, with the p and b tags gone.
		assertEquals("请按时保养", notification(71).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
		assertEquals("已发货", notification(72).extras.getCharSequence(Notification.EXTRA_TEXT).toString());
	}

	private static void setConnected(boolean connected) {
		ConnectivityManager cm = (ConnectivityManager) MainActivity.mActivity.getSystemService(Context.CONNECTIVITY_SERVICE);
		// Replaces the active network info: type WIFI, subtype 0, available true, and connected
		// following the argument.
		shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(
				connected ? NetworkInfo.DetailedState.CONNECTED : NetworkInfo.DetailedState.DISCONNECTED,
				ConnectivityManager.TYPE_WIFI, 0, true, connected));
		// The app reacts only when the connectivity broadcast arrives; idling lets the receiver
		// run.
		MainActivity.mActivity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
		StartedApp.idle();
	}

	@Test
	public void lostConnectionShowsTheNetworkScreenUntilItIsBack() {
		MainActivity main = StartedApp.start();
		StartedApp.clearStartedActivities();
		// Losing the network toasts and starts NetWorkActivity.
		setConnected(false);
		assertEquals("网络已断开", StartedApp.lastToast());
		Intent offline = StartedApp.nextStartedActivity();
		assertEquals(NetWorkActivity.class.getName(), offline.getComponent().getClassName());
		// Built from the started Intent, as the system would launch it.
		NetWorkActivity network = Robolectric.buildActivity(NetWorkActivity.class, offline).setup().get();

		setConnected(true);
		// When the network comes back, MainActivity is launched again and the web view reloads
		// exactly once.
		assertEquals(MainActivity.class.getName(), StartedApp.nextStartedActivity().getComponent().getClassName());
		assertEquals(1, shadowOf(MainActivity.webView).getReloadInvocations());
		assertEquals("网络已连接", StartedApp.lastToast());
		// The flag that marks the network screen as showing is cleared once the connection is
		// back.
		assertFalse(MyApp.isNetWorkActivity);

		// jump with true finishes the caller but leaves the other open activities alone.
		main.jump(NetWorkActivity.class, true);
		assertTrue("jump finishes the activity that jumps", main.isFinishing());
		assertFalse(network.isFinishing());
	}

	@Test
	public void exitDialogsFinishEveryOpenActivity() {
		MainActivity main = StartedApp.start();
		// A second activity, so the exit dialog has more than one activity to finish.
		NetWorkActivity offline = Robolectric.buildActivity(NetWorkActivity.class).setup().get();
		// Back on the network screen brings up its own quit dialog.
		offline.onBackPressed();
		assertEquals("退出", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getTitle().toString());

		// With this favourites page loaded, the back key brings up the quit dialog.
		MainActivity.webView.loadUrl(Constants.host + "/home.php?mod=space&do=favorite&type=forum&mobile=2");
		// onKeyDown returns true, so the key is consumed.
		assertTrue(main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
		AlertDialog exit = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("真的要退出程序吗？", shadowOf(exit).getMessage().toString());
		exit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedApp.idle();
		assertTrue(main.isFinishing());
		assertTrue(offline.isFinishing());
		// Confirming finishes every listed activity and empties the shared list.
		assertTrue(MyApp.aList.isEmpty());
	}
}
