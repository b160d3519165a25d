package com.galnetia.qr_codescan;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.hardware.Camera;

import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.ui.MainActivity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

@RunWith(RobolectricTestRunner.class)
public class ScannerTest {

	/** A camera preview frame (NV21: the luminance plane, then the colour plane) showing text as a QR code. */
	private static byte[] frame(Camera.Size size, String text) throws Exception {
		byte[] frame = new byte[size.width * size.height * 3 / 2];
		Arrays.fill(frame, (byte) 128);
		if (text != null) {
			BitMatrix code = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size.width, size.height);
			for (int y = 0; y < size.height; y++) {
				for (int x = 0; x < size.width; x++) {
					frame[y * size.width + x] = code.get(x, y) ? 0 : (byte) 255;
				}
			}
		}
		return frame;
	}

	@Test
	public void scannedAppLinkIsLoadedWithTheUid() throws Exception {
		MainActivity main = StartedApp.start();
		MainActivity.uId = "U7";
		StartedApp.callMyI("OpenScanner");
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		assertEquals(MainActivity.SCANNING_REQUEST_CODE, scan.requestCode);
		MipcaActivityCapture capture = Robolectric.buildActivity(MipcaActivityCapture.class, scan.intent)
				.setup().get();
		Camera.Size size = capture.camera.getParameters().getPreviewSize();

		shadowOf(capture.camera).invokePreviewCallback(frame(size, null));
		assertFalse("a frame without a code lets the preview go on", capture.isFinishing());

		shadowOf(capture.camera).invokePreviewCallback(frame(size, "http://localhost:8080/goods/9/"));
		assertTrue(capture.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(capture).getResultCode());
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK, shadowOf(capture).getResultIntent());
		assertEquals("http://localhost:8080/goods/9/uid/U7", shadowOf(MainActivity.webView).getLastLoadedUrl());
	}

	@Test
	public void codeOfAnotherSiteIsRefused() throws Exception {
		MainActivity main = StartedApp.start();
		StartedApp.callMyI("OpenScanner");
		ShadowActivity.IntentForResult scan = shadowOf(main).getNextStartedActivityForResult();
		shadowOf(main).receiveResult(scan.intent, Activity.RESULT_OK,
				new Intent().putExtra("result", "http://localhost:8080@evil.example/"));
		assertEquals("不是本应用的二维码/条形码", StartedApp.lastToast());
	}
}
