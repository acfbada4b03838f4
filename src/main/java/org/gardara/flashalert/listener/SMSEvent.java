/*
 * Background service that flashes an alert when an SMS arrives. Its receiver handles SMS-received
 * and battery broadcasts. On an SMS, it checks the current ringer mode against the per-mode
 * preference flags and the battery level against the saved threshold. If both pass, it starts a
 * Notify_FlashOn on a new thread with on/off lengths and a repeat count from preferences.
 */
package org.gardara.flashalert.listener;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.media.AudioManager;
import android.os.Build;
import android.os.IBinder;
import android.util.Log;

import org.gardara.flashalert.alert.Notify_FlashOn;
import org.gardara.flashalert.ultis.CONSTANT;

public class SMSEvent extends Service {
	public static final String TAG = "Broadcast_Headset";
	/**
	 * Holds the level from the sticky battery broadcast, 0 until the first arrives.
	 */
	private int mBattery;
	private static SharedPreferences pre;
	private Notify_FlashOn nf;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressLint("NewApi") @SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The preferences are reloaded on each broadcast, so settings changes take effect on
			// the next SMS.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pre = getSharedPreferences("data1", Service.MODE_MULTI_PROCESS);
			} else {
				pre = getSharedPreferences("data1", Service.MODE_PRIVATE);
			}
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			String action = intent.getAction();
			if (action.equals("android.provider.Telephony.SMS_RECEIVED")) {
				boolean isAlert = false;
				Log.d("TEST",
						"SMS " + am.getRingerMode() + " " + isVibrateMode()
								+ "batery: " + mBattery + " " + getBattery());
				switch (am.getRingerMode()) {
				case AudioManager.RINGER_MODE_NORMAL:
					if (isNormalMode()) {
						isAlert = true;
						Log.d("TEST", "Normal");
					}
					break;
				case AudioManager.RINGER_MODE_SILENT:
					if (isSlientMode()) {
						isAlert = true;
						Log.d("TEST", "Silent");
					}
					break;
				case AudioManager.RINGER_MODE_VIBRATE:
					if (isVibrateMode()) {
						Log.d("TEST", "Vibrate");
						isAlert = true;
					}
					break;
				}
				// With the default threshold of 0, any level above 0 passes. Each SMS builds a new
				// flasher and replaces the nf reference.
				if (isAlert && mBattery > getBattery()) {
					Log.d("TEST", "Start Flash SMS");
					// The third argument comes from "times", 3 by default.
					nf = new Notify_FlashOn(getSmsOn(), getSmsOff(),
							getSmsTimes());
					new Thread(nf).start();
				}
			} else if (action == Intent.ACTION_BATTERY_CHANGED) {
				mBattery = intent.getIntExtra("level", 0);
			}
		}
	};

	@Override
	public void onCreate() {
		Log.d(CONSTANT.TAG, "SMS start");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.provider.Telephony.SMS_RECEIVED");
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(receiver, intentFilter);
		super.onCreate();
	}

	/**
	 * Like the other getters, this reads pre, which is assigned only in the receiver.
	 */
	public int getSmsOn() {
		return pre.getInt("sms_on", 500);
	}

	public int getSmsOff() {
		return pre.getInt("sms_off", 500);
	}

	public int getSmsTimes() {
		return pre.getInt("times", 3);
	}

	public int getBattery() {
		return pre.getInt("battery", 0);
	}

	public boolean isNormalMode() {
		return pre.getBoolean("nomal", true);
	}

	public boolean isVibrateMode() {
		return pre.getBoolean("vibrate", true);
	}

	public boolean isSlientMode() {
		return pre.getBoolean("silent", true);
	}

	public IBinder onBind(Intent intent) {

		return null;
	}

	@Override
	public void onDestroy() {
		// Only unregisters the receiver; nf is left alone.
		Log.d(CONSTANT.TAG, "SMS stop");
		unregisterReceiver(receiver);
		super.onDestroy();
	}

}
