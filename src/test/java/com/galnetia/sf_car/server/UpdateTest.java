/*
 * Covers the update flow against a local HTTP server that StartedApp serves from the files map.
 * Start-up fetches update.xml, and a newer version raises a dialog; accepting it starts
 * DownloadAppService, whose finished notification opens an installer Intent. The service is driven
 * by hand through onHandleIntent, so its download runs on the test thread. Other cases run a
 * manual check when nothing is newer and send the install broadcast with isStart set. The server
 * field is shared with stopServer, which stops whatever is still running after each test.
 */
package com.galnetia.sf_car.server;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;

import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.InputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.HashMap;
import java.util.Map;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class UpdateTest {
	/**
	 * Maps a request path to its response body; tests fill it before StartedApp.serve so that the
	 * server answers from it.
	 */
	private final Map<String, byte[]> files = new HashMap<String, byte[]>();
	/**
	 * Set to null once a test stops the server itself, so stopServer does not stop it twice.
	 */
	private HttpServer server;

	@After
	public void stopServer() {
		// Null when the test never started a server or has already stopped it.
		if (server != null) {
			server.stop(0);
		}
	}

	private AlertDialog latestDialog() {
		// Null until a dialog has been shown.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	@Test
	public void newerVersionShowsDialogAndUpdateDownloadsTheApkAndOffersInstall() throws Exception {
		// This update.xml must list a version newer than the app's so that the dialog appears.
		files.put("/update.xml", Files.readAllBytes(Paths.get("stubs/server/update.xml")));
		byte[] apk = Files.readAllBytes(Paths.get("stubs/server/jdy.apk"));
		files.put("/jdy.apk", apk);
		// Must come before start, because start-up is what requests update.xml.
		server = StartedApp.serve(files);
		StartedApp.start();
		// The check runs in the background, so the test waits until the dialog shows.
		StartedApp.idleUntil(() -> latestDialog() != null);
		assertEquals("发现新版本！", shadowOf(latestDialog()).getTitle().toString());
		assertEquals("1.修复已知问题 2.扫码更快", shadowOf(latestDialog()).getMessage().toString());

		latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedApp.idle();
		assertEquals("下载已添加，可到状态栏查看", StartedApp.lastToast());
		// Accepting the dialog only requests the service; the test builds and runs it from the
		// recorded start Intent.
		Intent start = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedService();
		DownloadAppService service = Robolectric.buildService(DownloadAppService.class, start).create().get();
		// Calling onHandleIntent directly downloads on this thread, so the file is complete when
		// it returns.
		service.onHandleIntent(start);

		File downloaded = new File(service.downloadPath);
		assertTrue("kept out of shared storage", downloaded.getPath().startsWith(service.getFilesDir().getPath()));
		assertArrayEquals(apk, Files.readAllBytes(downloaded.toPath()));
		NotificationManager nm = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification done = shadowOf(nm).getNotification(DownloadAppService.NOTIFICATION_ID);
		assertEquals("下载完成,请点击安装", done.tickerText.toString());

		StartedApp.clearStartedActivities();
		// Sending the tap's PendingIntent is what leads to the install activity.
		done.contentIntent.send();
		StartedApp.idle();
		Intent install = StartedApp.nextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, install.getAction());
		assertEquals("application/vnd.android.package-archive", install.getType());
		// The data Uri is read through the content resolver below, and the grant flag is what lets
		// the installer read it too.
		assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		try (InputStream in = service.getContentResolver().openInputStream(install.getData())) {
			assertArrayEquals(apk, in.readAllBytes());
		}

		// The network fails mid-download: the partial APK goes, and a clearable notification says so
		server.stop(0);
		server = null;
		// Takes over loopback port 8080 after the server stops, with a backlog of one, so the
		// repeated download connects here.
		try (ServerSocket broken = new ServerSocket(8080, 1, InetAddress.getByName("127.0.0.1"))) {
			new Thread(() -> {
				try (Socket peer = broken.accept()) {
					// Promises 100000 bytes but sends only 1000, so the download is cut short.
					peer.getOutputStream().write("HTTP/1.1 200 OK\r\nContent-Length: 100000\r\n\r\n".getBytes());
					peer.getOutputStream().write(new byte[1000]);
					// The pause lets the service read the partial body before the connection
					// drops.
					Thread.sleep(300);
					// Linger on with a timeout of 0 makes the close send a reset, so the client
					// sees an error instead of a clean end of stream.
					peer.setSoLinger(true, 0);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}).start();
			// Runs on this thread while the peer thread sends the broken reply; the try closes the
			// listening socket afterwards.
			service.onHandleIntent(start);
		}
		Notification failed = shadowOf(nm).getNotification(DownloadAppService.NOTIFICATION_ID);
		assertEquals("下载失败", String.valueOf(failed.tickerText));
		// The failure notification can be swiped away.
		assertEquals(0, failed.flags & Notification.FLAG_NO_CLEAR);
		// Same path as the finished download, so the failed attempt leaves no file behind.
		assertFalse(downloaded.exists());
	}

	@Test
	public void askedCheckWithNothingNewerSaysUpToDate() throws Exception {
		// version_Code 1 is not newer than the installed app, so nothing is offered.
		files.put("/update.xml", ("<Updates><Update id=\"1\"><version_Code>1</version_Code>"
				+ "<version_Name>1.0</version_Name><update_Info>首个版本</update_Info></Update></Updates>")
				.getBytes(StandardCharsets.UTF_8));
		server = StartedApp.serve(files);
		StartedApp.start();
		// No dialog is expected, so there is nothing to wait on; the sleep gives the background
		// check time to finish before the null assertion.
		Thread.sleep(500);
		StartedApp.idle();
		assertNull("no dialog unless the user asked", latestDialog());

		// A check the user asks for shows the up-to-date dialog even when nothing is newer.
		StartedApp.callMyI("checkUpdate");
		StartedApp.idleUntil(() -> latestDialog() != null);
		assertEquals("恭喜，已经是最新版了！", shadowOf(latestDialog()).getTitle().toString());
		assertEquals("当前版本号：1.0", shadowOf(latestDialog()).getMessage().toString());
	}

	@Test
	public void startNotificationTapInstallsNothing() {
		MainActivity main = StartedApp.start();
		StartedApp.clearStartedActivities();
		// isStart true marks the tap on the start notification, which must not open the installer
		// even though a path is given.
		main.sendBroadcast(new Intent("com.notification.intent.action.APK_INSTALL")
				.putExtra("path", "/sdcard/jdy/download_cache/jdy.apk").putExtra("isStart", true));
		StartedApp.idle();
		// Null means no activity was started after the clear.
		assertNull(StartedApp.nextStartedActivity());
	}
}
