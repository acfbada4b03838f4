/*
 * Starts the flash-alert listener services when a broadcast arrives. It reads the "data1"
 * preferences and, only if the master "flash_alert" flag is on, starts CallEvent and SMSEvent,
 * each behind its own flag. Flags that were never saved default to true, so both services start.
 */
package org.gardara.flashalert.listener;

import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;

public class AutoStart extends BroadcastReceiver {
	private static SharedPreferences pre;

	@SuppressWarnings("deprecation")
	@Override
	public void onReceive(Context context, Intent intent) {
		// From Honeycomb on, MODE_MULTI_PROCESS makes the preferences reload values written by
		// other processes.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			pre = context.getSharedPreferences("data1",
					Service.MODE_MULTI_PROCESS);
		} else {
			pre = context.getSharedPreferences("data1", Service.MODE_PRIVATE);
		}

		if (pre.getBoolean("flash_alert", true)) {
			if (pre.getBoolean("call", true)) {
				Intent serviceCall = new Intent(context, CallEvent.class);
				context.startService(serviceCall);
			}

			if (pre.getBoolean("sms", true)) {
				Intent serviceSMS = new Intent(context, SMSEvent.class);
				context.startService(serviceSMS);
			}

		}
	}

}
