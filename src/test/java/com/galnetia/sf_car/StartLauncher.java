package com.galnetia.sf_car;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;

/**
 * The app's start in its host here, Robolectric: MyApp, then MainActivity from the manifest, and
 * what the screen then holds. Not in the default test run: mvn -q test -Dtest=StartLauncher
 */
@RunWith(RobolectricTestRunner.class)
public class StartLauncher {

	@Test
	public void start() throws Exception {
		StartedApp.start();
		// The update check runs in the background; give it up to three seconds to come back.
		for (int i = 0; i < 60 && ShadowAlertDialog.getLatestAlertDialog() == null && MyApp.intervalTime == 0; i++) {
			Thread.sleep(50);
			StartedApp.idle();
		}
		System.out.println("Loaded URL: " + shadowOf(MainActivity.webView).getLastLoadedUrl());
		System.out.println("JavaScript interface MyI: "
				+ (shadowOf(MainActivity.webView).getJavascriptInterface("MyI") != null ? "registered" : "missing"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		if (dialog == null) {
			System.out.println("Dialog: (none)");
		} else {
			System.out.println("Dialog: " + shadowOf(dialog).getTitle() + " / " + shadowOf(dialog).getMessage());
		}
		CharSequence toast = BaseActivity.tvToast.getText();
		System.out.println("Last toast: " + (toast.length() == 0 ? "(none)" : toast));
	}
}
