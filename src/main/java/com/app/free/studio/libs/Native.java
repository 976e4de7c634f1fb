/*
 * Loads the native library "studio" when the class is first used and exposes its getSign function.
 */
package com.app.free.studio.libs;

public class Native {
	static {
		System.loadLibrary("studio");
	}
	
	public static String getLegalSign() {
		return getSign();
	}
	
	static native String getSign();
}
