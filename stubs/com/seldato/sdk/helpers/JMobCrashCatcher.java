/*
 * Replacement for the SDK's crash catcher: logs an uncaught exception, then hands it on to the
 * handler that was installed before.
 */
package com.seldato.sdk.helpers;

import android.app.Application;
import android.util.Log;

public class JMobCrashCatcher {

	public static void doCatch(final Application application) {
		final Thread.UncaughtExceptionHandler previous = Thread.getDefaultUncaughtExceptionHandler();
		Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
			@Override
			public void uncaughtException(Thread thread, Throwable e) {
				Log.e("JMobCrashCatcher", application.getPackageName() + " crashed in " + thread.getName(), e);
				if (previous != null) {
					previous.uncaughtException(thread, e);
				}
			}
		});
	}
}
