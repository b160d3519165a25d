package android.support.v4.view;

import android.graphics.Paint;
import android.view.View;

/**
 * Replacement for the support library's ViewCompat (the served r7 lacks these calls), which the
 * progress bar library calls: its two calls, handed on to the platform.
 */
public class ViewCompat {
	/**
	 * Needs API 21; the library's ViewCompat does nothing below that.
	 */
	public static void setElevation(View view, float elevation) {
		view.setElevation(elevation);
	}

	public static void setLayerType(View view, int layerType, Paint paint) {
		view.setLayerType(layerType, paint);
	}
}
