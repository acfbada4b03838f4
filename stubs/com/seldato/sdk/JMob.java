/*
 * Stand-in for the ad SDK's set-up: it loads and sends nothing.
 */
package com.seldato.sdk;

import android.app.Application;

public class JMob {

	public static void init(Application application) {
	}
}
