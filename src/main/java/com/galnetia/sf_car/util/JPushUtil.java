package com.galnetia.sf_car.util;

public class JPushUtil {
	/** null或空白 */
	public static boolean isEmpty(String s) {
		return s == null || s.trim().length() == 0;
	}
}
