/*
 * Logs a message at debug level under CONSTANT.TAG.
 */
package org.gardara.flashalert.ultis;

import android.util.Log;

public class Logcat {
	public static void v(String m) {
		Log.d(CONSTANT.TAG, m);
	}

}
