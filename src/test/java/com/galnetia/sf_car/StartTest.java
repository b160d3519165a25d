package com.galnetia.sf_car;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.location.LocationManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.WindowManager;

import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainActivityLoadsTheWebAppAndHandsItMyI() {
		LocationManager location = (LocationManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.LOCATION_SERVICE);
		shadowOf(location).setProviderEnabled(LocationManager.GPS_PROVIDER, false);
		MainActivity main = StartedApp.start();
		assertEquals(Constants.host, shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(MainActivity.webView).getJavascriptInterface("MyI"));
		assertTrue(MainActivity.webView.getSettings().getJavaScriptEnabled());
		assertEquals(MainActivity.webView.getSettings().getUserAgentString(), MainActivity.ua);
		assertTrue((main.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals(main.getColor(R.color.status_color), main.getWindow().getStatusBarColor());
		List<String> started = new ArrayList<String>();
		for (Intent intent = StartedApp.nextStartedActivity(); intent != null; intent = StartedApp.nextStartedActivity()) {
			started.add(intent.getAction());
		}
		assertTrue("GPS off opens the location settings", started.contains(Settings.ACTION_LOCATION_SOURCE_SETTINGS));
	}

	// The platform's request and answer extras (hidden constants of PackageManager)
	private static final String PERMISSION_NAMES = "android.content.pm.extra.REQUEST_PERMISSIONS_NAMES";
	private static final String PERMISSION_RESULTS = "android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS";

	@Test
	public void deniedPermissionsWarnAndAskAgainForAllThree() {
		MainActivity main = StartedApp.start();
		String[] asked = { Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
				Manifest.permission.READ_EXTERNAL_STORAGE };
		ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MainActivity.CODE_FOR_MULTIPLE_PERMISSION, request.requestCode);
		assertArrayEquals(asked, request.intent.getStringArrayExtra(PERMISSION_NAMES));
		int denied = PackageManager.PERMISSION_DENIED;
		shadowOf(main).receiveResult(request.intent, Activity.RESULT_OK, new Intent()
				.putExtra(PERMISSION_NAMES, asked).putExtra(PERMISSION_RESULTS, new int[] { denied, denied, denied }));
		AlertDialog warning = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("警告!", shadowOf(warning).getTitle().toString());
		warning.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		StartedApp.idle();
		assertEquals(MainActivity.CODE_FOR_MULTIPLE_PERMISSION, shadowOf(main).getLastRequestedPermission().requestCode);
		assertArrayEquals(asked, shadowOf(main).getLastRequestedPermission().requestedPermissions);
	}

	@Test
	public void toastShowsForItsDurationAndASecondReplacesTheFirst() {
		StartedApp.start();
		BaseActivity.showToastHelper("第一条");
		BaseActivity.showToastHelper("第二条");
		StartedApp.idle();
		assertTrue(BaseActivity.toastView.isAttachedToWindow());
		assertEquals("第二条", StartedApp.lastToast());
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
		assertFalse(BaseActivity.toastView.isAttachedToWindow());
	}
}
