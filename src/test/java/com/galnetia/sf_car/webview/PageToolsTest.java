/*
 * Tests the page's native helpers: the file chooser behind web uploads, the long-press image menu,
 * text to speech, cache clearing, dialing and copying. The file chooser is driven through the web
 * view's WebChromeClient; a dialog item picks camera or gallery, and the result comes back through
 * MainActivity's activity result handling into the callback list that chooseFile returns.
 * MediaScanner shadows MediaStore for the whole class so that a camera shot can be scanned, and
 * galleryCount reads Robolectric's MediaStore to see what was saved. Most tests use MainActivity's
 * static webView and player, so StartedApp.start comes first.
 */
package com.galnetia.sf_car.webview;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ClipboardManager;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ProviderInfo;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.speech.tts.TextToSpeech;
import android.webkit.WebView;

import com.android.internal.view.menu.ContextMenuBuilder;
import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.imageio.ImageIO;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.shadows.util.DataSource;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = PageToolsTest.MediaScanner.class)
public class PageToolsTest {

	/**
	 * The device's media scanner, which the platform asks when a camera Intent carries a file Uri
	 * (a target below 30); Robolectric's MediaStore has none.
	 */
	@Implements(MediaStore.class)
	public static class MediaScanner {
		@Implementation
		protected static Uri scanFile(ContentResolver resolver, File file) {
			// Returns the file's own Uri, so every scan gives a non-null result.
			return Uri.fromFile(file);
		}
	}

	private static BufferedImage photo() {
		// A blank 1200 by 1600 RGB image, used only as JPEG content.
		return new BufferedImage(1200, 1600, BufferedImage.TYPE_INT_RGB);
	}

	/** The number of pictures in the gallery (Robolectric's MediaStore). */
	private static int galleryCount(Context context) {
		// Counts every row in the external images table, so each test's counts include everything
		// it inserted earlier.
		Cursor cursor = context.getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
				null, null, null, null);
		int count = cursor.getCount();
		cursor.close();
		return count;
	}

	/** The page's file input: opens the chooser and picks an item of select_image_name. */
	private static List<Uri[]> chooseFile(int item) {
		// The callback adds whatever it is given, null included, so a cancelled pick shows up as
		// one null entry.
		List<Uri[]> received = new ArrayList<Uri[]>();
		shadowOf(MainActivity.webView).getWebChromeClient().onShowFileChooser(MainActivity.webView,
				received::add, null);
		// Item 0 is the camera and item 1 the gallery, as the test below uses them.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(item);
		return received;
	}

	@Test
	public void uploadGetsAGalleryPickOrACameraShotHandledAndNullOnCancel() throws Exception {
		MainActivity main = StartedApp.start();
		// Starts with no pending upload callback.
		MainActivity.mFilePathCallback = null;
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		ContentValues values = new ContentValues();
		values.put(MediaStore.Images.Media.DISPLAY_NAME, "picked.jpg");
		// One gallery image, so the count is 1 before the camera shot.
		Uri picked = main.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
		try (OutputStream out = main.getContentResolver().openOutputStream(picked)) {
			ImageIO.write(photo(), "jpg", out);
		}

		// The gallery answers with a media document Uri, or with the MediaStore Uri itself
		ProviderInfo documents = new ProviderInfo();
		documents.authority = "com.android.providers.media.documents";
		documents.packageName = "com.android.providers.media";
		documents.name = "MediaDocumentsProvider";
		// Registering the documents provider lets DocumentsContract treat the Uri built below as a
		// document Uri.
		shadowOf(main.getPackageManager()).addOrUpdateProvider(documents);
		shadowOf(main.getPackageManager()).addIntentFilterForProvider(new ComponentName(documents.packageName,
				documents.name), new IntentFilter(DocumentsContract.PROVIDER_INTERFACE));
		// The document id is image: plus the MediaStore row id, e.g. row 5 gives image:5, which
		// maps back to picked.
		Uri document = DocumentsContract.buildDocumentUri(documents.authority, "image:" + ContentUris.parseId(picked));
		// Both forms of gallery answer must end up as the same kind of handled copy.
		for (Uri pick : new Uri[] { document, picked }) {
			List<Uri[]> received = chooseFile(1);
			ShadowActivity.IntentForResult gallery = shadowOf(main).getNextStartedActivityForResult();
			assertEquals(MainActivity.REQ_CHOOSE, gallery.requestCode);
			shadowOf(main).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(pick));
			File handled = new File(received.get(0)[0].getPath());
			// The pick is copied into the cache directory under a name of upload_ followed by the
			// display name.
			assertEquals(main.getCacheDir(), handled.getParentFile());
			assertTrue(handled.getName().startsWith("upload_picked"));
			// Deleting the copy keeps the next iteration's checks independent of this one.
			assertTrue(handled.delete());
		}

		List<Uri[]> received = chooseFile(0);
		ShadowActivity.IntentForResult camera = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
		// The camera writes to the path MainActivity chose when it started the capture, so the
		// test writes a JPEG there itself.
		File shot = new File(MainActivity.imagePath);
		ImageIO.write(photo(), "jpg", shot);
		shadowOf(main).receiveResult(camera.intent, Activity.RESULT_OK, new Intent());
		// The handled shot is cache/upload_ followed by the shot's file name.
		assertEquals(Uri.fromFile(new File(main.getCacheDir(), "upload_" + shot.getName())), received.get(0)[0]);
		// Two rows: the picked image plus the saved camera shot.
		assertEquals("the shot is saved to the gallery too", 2, galleryCount(main));

		received = chooseFile(1);
		shadowOf(main).receiveResult(shadowOf(main).getNextStartedActivityForResult().intent,
				Activity.RESULT_CANCELED, null);
		assertEquals(1, received.size());
		assertNull(received.get(0));
	}

	@Test
	public void longPressedImageIsCopiedOrSavedToTheGallery() throws Exception {
		MainActivity main = StartedApp.start();
		ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
		ImageIO.write(photo(), "jpg", jpeg);
		HttpServer server = StartedApp.serve(Collections.singletonMap("/pic.jpg", jpeg.toByteArray()));
		try {
			// The hit test reports an image at /pic.jpg on Constants.host, which the server above
			// answers.
			shadowOf(MainActivity.webView).setHitTestResult(
					ShadowWebView.createHitTestResult(WebView.HitTestResult.IMAGE_TYPE, Constants.host + "/pic.jpg"));
			ContextMenuBuilder menu = new ContextMenuBuilder(main);
			// Building the menu reads the hit test result; an image gives the copy and save items.
			main.onCreateContextMenu(menu, MainActivity.webView, null);
			assertEquals("复制图片", menu.getItem(0).getTitle().toString());
			assertEquals("保存到手机", menu.getItem(1).getTitle().toString());

			main.onContextItemSelected(menu.getItem(0));
			// Copying fetches the image in the background, so the test waits for the toast.
			StartedApp.idleUntil(() -> "已复制".equals(StartedApp.lastToast()));
			ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
			File copied = new File(clipboard.getPrimaryClip().getItemAt(0).getUri().getPath());
			// The copy is cached under jdy/cache/images/ at the full JPEG size.
			assertTrue(copied.getPath().contains("jdy/cache/images/"));
			assertEquals(jpeg.size(), copied.length());

			main.onContextItemSelected(menu.getItem(1));
			StartedApp.idleUntil(() -> "保存成功".equals(StartedApp.lastToast()));
			// Saving adds exactly one picture to the gallery.
			assertEquals(1, galleryCount(main));
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void textToSpeechPlaysThePromptThenSpeaksTheMessage() throws Exception {
		MainActivity main = StartedApp.start();
		Uri prompt = Uri.parse("android.resource://com.galnetia.sf_car/" + com.galnetia.sf_car.R.raw.defstartvoice);
		// Registers a 300 ms length for the prompt sound so the shadow player can prepare and
		// start it.
		ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(main, prompt), new ShadowMediaPlayer.MediaInfo(300, 0));
		// The instance MainActivity created during start-up.
		TextToSpeech tts = ShadowTextToSpeech.getLastTextToSpeechInstance();

		StartedApp.callMyI("TextToSpeech", "您有新的订单");
		// The prompt sound plays, and then the message is spoken.
		assertEquals(prompt, shadowOf(MainActivity.player).getSourceUri());
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MainActivity.player).getState());
		assertEquals("您有新的订单", shadowOf(tts).getLastSpokenText());

		shadowOf(tts).clearLastSpokenText();
		// An empty message still plays the prompt but speaks nothing.
		StartedApp.callMyI("TextToSpeech", "");
		assertEquals(ShadowMediaPlayer.State.STARTED, shadowOf(MainActivity.player).getState());
		assertNull(shadowOf(tts).getLastSpokenText());
	}

	@Test
	public void clearWebCacheEmptiesTheCacheAfterConfirming() throws Exception {
		MainActivity main = StartedApp.start();
		// Files go both in the cache dir and in the app_webview dir beside it, so the test checks
		// that both places are emptied.
		File cached = new File(main.getCacheDir(), "page/a.css");
		cached.getParentFile().mkdirs();
		cached.createNewFile();
		File webviewCache = new File(main.getCacheDir().getParent(), "app_webview/b.js");
		webviewCache.getParentFile().mkdirs();
		webviewCache.createNewFile();

		StartedApp.callMyI("clearWebCache");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("清理缓存", shadowOf(dialog).getTitle().toString());
		// Nothing is removed before the dialog is confirmed.
		assertTrue(cached.exists());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedApp.idle();
		assertFalse(cached.exists());
		assertFalse(webviewCache.exists());
		assertEquals("缓存清理完成", StartedApp.lastToast());
	}

	@Test
	public void dialCallsTheNumberAndTestCopiesAndPastes() throws Exception {
		MainActivity main = StartedApp.start();
		StartedApp.clearStartedActivities();
		// Dial starts ACTION_CALL directly instead of opening the dialer.
		StartedApp.callMyI("Dial", "01012345678");
		Intent call = StartedApp.nextStartedActivity();
		assertEquals(Intent.ACTION_CALL, call.getAction());
		assertEquals(Uri.parse("tel:01012345678"), call.getData());

		// test copies a fixed text to the clipboard and toasts.
		StartedApp.callMyI("test");
		ClipboardManager clipboard = (ClipboardManager) main.getSystemService(Context.CLIPBOARD_SERVICE);
		assertEquals("呵呵哈哈哈", clipboard.getPrimaryClip().getItemAt(0).getText().toString());
		assertEquals("已复制", StartedApp.lastToast());
	}
}
