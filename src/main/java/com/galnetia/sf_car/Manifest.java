/*
 * Exposes permission name strings as compile-time constants, grouped in a nested class.
 */
package com.galnetia.sf_car;

public final class Manifest {
	
    public static final class permission
    {
        /**
         * Namespaced under the app's own package, unlike the platform permission below.
         */
        public static final java.lang.String JPUSH_MESSAGE = "com.galnetia.sf_car.permission.JPUSH_MESSAGE";
        public static final java.lang.String WRITE_SECURE_SETTINGS = "android.permission.WRITE_SECURE_SETTINGS";
    }
}
