package com.galnetia.sf_car;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.os.Looper;

import com.galnetia.sf_car.app.MyApp;
import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.Map;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

/** Starts the app as its launcher does and drives it as the page and the user would. */
public final class StartedApp {
	private StartedApp() {
	}

	/**
	 * MyApp is already made from the manifest; this creates, starts and resumes MainActivity. The
	 * update flags start as in a new process (tests share one).
	 */
	public static MainActivity start() {
		MyApp.intervalTime = 0;
		MyApp.isClickBtnUpdate = false;
		MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	/** Calls a method of the page's MyI object, as the WebView's JavaScript bridge does. */
	public static void callMyI(String name, Object... args) throws Exception {
		Object myI = shadowOf(MainActivity.webView).getJavascriptInterface("MyI");
		for (Method method : myI.getClass().getMethods()) {
			if (method.getName().equals(name)) {
				method.setAccessible(true);
				method.invoke(myI, args);
				shadowOf(Looper.getMainLooper()).idle();
				return;
			}
		}
		fail("MyI has no " + name);
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (background tasks post their results to it). */
	public static void idleUntil(BooleanSupplier condition) throws InterruptedException {
		for (int i = 0; i < 500; i++) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			Thread.sleep(20);
		}
		fail("timed out");
	}

	public static Intent nextStartedActivity() {
		return shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	public static void clearStartedActivities() {
		while (nextStartedActivity() != null) {
		}
	}

	/** Installs another app, such as the QQ or WeChat client. */
	public static void install(String packageName) {
		PackageInfo info = new PackageInfo();
		info.packageName = packageName;
		shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
	}

	public static String lastToast() {
		return BaseActivity.tvToast.getText().toString();
	}

	/** Serves each path's body on this machine, on the port Constants names; other paths get 404. */
	public static HttpServer serve(Map<String, byte[]> files) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext("/", exchange -> {
			byte[] body = files.get(exchange.getRequestURI().getPath());
			if (body == null) {
				exchange.sendResponseHeaders(404, -1);
			} else {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			}
			exchange.close();
		});
		server.start();
		return server;
	}
}
