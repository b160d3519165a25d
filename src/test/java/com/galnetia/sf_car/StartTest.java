package com.galnetia.sf_car;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import com.galnetia.sf_car.constants.Constants;
import com.galnetia.sf_car.ui.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void mainActivityLoadsTheWebAppAndHandsItMyI() {
		StartedApp.start();
		assertEquals(Constants.host, shadowOf(MainActivity.webView).getLastLoadedUrl());
		assertNotNull(shadowOf(MainActivity.webView).getJavascriptInterface("MyI"));
	}
}
