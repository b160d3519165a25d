/*
 * Drives the payment calls of the page's native bridge under Robolectric. Each test starts the app
 * through StartedApp, calls MyI with a payment kind and an order payload, then opens the activity
 * that call started and checks what it did. WeChat orders go through PayActivity, which either
 * hands the parsed XML fields to the WeChat package or toasts the failure message. Alipay orders
 * go through PayDemoActivity, whose outcome follows the static paid flag on PayTask. That flag
 * outlives a test, so the last test resets it in a finally block.
 */
package com.galnetia.sf_car.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;

import com.alipay.sdk.app.PayTask;
import com.galnetia.sf_car.StartedApp;
import com.galnetia.sf_car.alipay_2.PayDemoActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PayTest {

	/** Opens the activity that the page's MyI call started, as the system would. */
	private static <T extends Activity> T openStarted(Class<T> type) {
		// Reads the next recorded start; tests clear the record before calling MyI so that this is
		// the start MyI caused.
		Intent started = StartedApp.nextStartedActivity();
		assertEquals(type.getName(), started.getComponent().getClassName());
		// setup() runs the create, start and resume steps, so the activity's payment work has run
		// before this returns.
		return Robolectric.buildActivity(type, started).setup().get();
	}

	@Test
	public void weChatPayHandsASuccessfulOrderToWeChat() throws Exception {
		StartedApp.start();
		// Marks the WeChat package installed so the order can be sent to it.
		StartedApp.install("com.tencent.mm");
		StartedApp.clearStartedActivities();
		// A success reply: both codes are SUCCESS, and appid, mch_id, prepay_id, nonce_str and
		// sign are the fields the asserts below expect copied into the WeChat request.
		StartedApp.callMyI("WXPay", "<xml><return_code>SUCCESS</return_code><result_code>SUCCESS</result_code>"
				+ "<appid>wx_app</appid><mch_id>10001</mch_id><prepay_id>wx_prepay</prepay_id>"
				+ "<nonce_str>n0nce</nonce_str><sign>S1GN</sign></xml>");
		PayActivity pay = openStarted(PayActivity.class);
		// PayActivity's own start was consumed by openStarted, so the next recorded start is its
		// hand-off to WeChat.
		Intent toWeChat = StartedApp.nextStartedActivity();
		assertEquals("com.tencent.mm", toWeChat.getPackage());
		assertEquals("wx_app", toWeChat.getStringExtra("appId"));
		assertEquals("10001", toWeChat.getStringExtra("partnerId"));
		assertEquals("wx_prepay", toWeChat.getStringExtra("prepayId"));
		assertEquals("n0nce", toWeChat.getStringExtra("nonceStr"));
		assertEquals("S1GN", toWeChat.getStringExtra("sign"));
		// packageValue is a fixed value and is not read from the XML.
		assertEquals("Sign=WXPay", toWeChat.getStringExtra("packageValue"));
		long timeStamp = Long.parseLong(toWeChat.getStringExtra("timeStamp"));
		// The timestamp is in seconds at send time; the window allows a slow run, e.g. a clock of
		// 5,000,000 ms gives 5,000 s, so a stamp of 4,950 passes and one of 4,930 fails.
		assertTrue(Math.abs(System.currentTimeMillis() / 1000 - timeStamp) < 60);
		assertTrue(pay.isFinishing());
	}

	@Test
	public void weChatPayShowsTheMessageOfAFailedOrder() throws Exception {
		StartedApp.start();
		StartedApp.clearStartedActivities();
		// return_code FAIL: the activity toasts return_msg as it stands and sends nothing to
		// WeChat.
		StartedApp.callMyI("WXPay", "<xml><return_code>FAIL</return_code><return_msg>签名错误</return_msg></xml>");
		PayActivity pay = openStarted(PayActivity.class);
		assertEquals("签名错误", StartedApp.lastToast());
		assertTrue(pay.isFinishing());
	}

	@Test
	public void aliPayReportsFailureUnlessPaid() throws Exception {
		StartedApp.start();
		StartedApp.clearStartedActivities();
		StartedApp.callMyI("AliPay", "app_id=2016&biz_content=order");
		openStarted(PayDemoActivity.class);
		// The result arrives later, so the test waits for a toast with the payment prefix instead
		// of idling once.
		StartedApp.idleUntil(() -> StartedApp.lastToast().startsWith("支付"));
		// With the paid flag unset, the outcome is the cancelled-by-user failure.
		assertEquals("支付失败：用户取消", StartedApp.lastToast());

		// A static flag on PayTask: it outlives this test, hence the reset in finally.
		PayTask.setPaid(true);
		try {
			// No clear is needed here because openStarted already consumed the earlier
			// PayDemoActivity start.
			StartedApp.callMyI("AliPay", "app_id=2016&biz_content=order");
			PayDemoActivity paid = openStarted(PayDemoActivity.class);
			StartedApp.idleUntil(() -> StartedApp.lastToast().startsWith("支付"));
			assertEquals("支付成功", StartedApp.lastToast());
			assertTrue(paid.isFinishing());
		} finally {
			PayTask.setPaid(false);
		}
	}
}
