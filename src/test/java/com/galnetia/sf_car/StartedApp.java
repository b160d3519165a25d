package com.galnetia.sf_car;

import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.galnetia.sf_car.ui.BaseActivity;
import com.galnetia.sf_car.ui.MainActivity;
import com.sun.net.httpserver.HttpServer;

import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;

/** Starts the app as its launcher does and drives it as the page and the user would. */
public final class StartedApp {
	private StartedApp() {
	}

	/** MyApp is already made from the manifest; this creates, starts and resumes MainActivity. */
	public static MainActivity start() {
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

	public static String lastToast() {
		return BaseActivity.tvToast.getText().toString();
	}

	/** Serves body at path on this machine, on the port Constants names. */
	public static HttpServer serve(String path, byte[] body) throws Exception {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
		server.createContext(path, exchange -> {
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		server.start();
		return server;
	}
}
