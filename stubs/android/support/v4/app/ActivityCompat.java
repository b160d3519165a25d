package android.support.v4.app;

import android.app.Activity;
import android.content.Context;

/**
 * Replacement for the support library's ActivityCompat (the served r7 has no permission calls):
 * the three permission calls the app makes, handed on to the platform.
 */
public class ActivityCompat {
	/**
	 * Needs API 23; the support library checks the version first.
	 */
	public static int checkSelfPermission(Context context, String permission) {
		return context.checkSelfPermission(permission);
	}

	public static void requestPermissions(Activity activity, String[] permissions, int requestCode) {
		activity.requestPermissions(permissions, requestCode);
	}

	public static boolean shouldShowRequestPermissionRationale(Activity activity, String permission) {
		return activity.shouldShowRequestPermissionRationale(permission);
	}
}
