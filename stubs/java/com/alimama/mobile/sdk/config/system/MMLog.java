/* Stand-in for the MMU ad SDK's log: it writes to Android's log while DEBUG is set. */
package com.alimama.mobile.sdk.config.system;

import android.util.Log;

public class MMLog {

	public static boolean DEBUG;

	public static void i(String message) {
		if (DEBUG) Log.i("MMU", message);
	}
}
