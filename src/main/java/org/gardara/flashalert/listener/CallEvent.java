/*
 * Background service that flashes an alert while the phone rings. A receiver registered in
 * onCreate handles phone-state, volume-change and battery broadcasts. A ringing call starts a
 * Notify_FlashOn runnable on a new thread, but only if the ringer mode is enabled in preferences
 * and the battery is above its threshold. Idle, off-hook or a volume change stops it. The shared
 * fields nf and mBattery carry state between broadcasts, and onDestroy stops the flasher and
 * unregisters the receiver.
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
import android.telephony.TelephonyManager;
import android.util.Log;

import org.gardara.flashalert.alert.Notify_FlashOn;
import org.gardara.flashalert.ultis.CONSTANT;

public class CallEvent extends Service {
	public static final String TAG = "Broadcast_Headset";
	/**
	 * Latest battery level from ACTION_BATTERY_CHANGED, 0 until one arrives. That broadcast is
	 * sticky, so registering the receiver delivers the current level at once.
	 */
	private int mBattery;
	private static SharedPreferences pre;
	private Notify_FlashOn nf;

	private final BroadcastReceiver receiver = new BroadcastReceiver() {
		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		public void onReceive(Context context, Intent intent) {
			// The preferences are fetched again on each broadcast, and the getters below read
			// through this field.
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
				pre = getSharedPreferences("data1", Service.MODE_MULTI_PROCESS);
			} else {
				pre = getSharedPreferences("data1", Service.MODE_PRIVATE);
			}
			
			AudioManager am = (AudioManager) context
					.getSystemService(Context.AUDIO_SERVICE);

			String action = intent.getAction();
			if (action.equals("android.intent.action.PHONE_STATE")) {
				boolean isAlert = false;
				Log.d("TEST", "PHONEbatery: " + mBattery + " " + getBattery());
				TelephonyManager telephonyManager = (TelephonyManager) getSystemService(context.TELEPHONY_SERVICE);
				int state = telephonyManager.getCallState();
				// The call state is read from TelephonyManager at the moment the broadcast
				// arrives.
				switch (state) {
				case TelephonyManager.CALL_STATE_RINGING:
					// Each ringer mode has its own enable flag; another mode leaves isAlert false.
					switch (am.getRingerMode()) {
					case AudioManager.RINGER_MODE_NORMAL:
						if (isNormalMode()) {
							isAlert = true;
						}
						break;
					case AudioManager.RINGER_MODE_SILENT:
						if (isSlientMode()) {
							isAlert = true;
						}
						break;
					case AudioManager.RINGER_MODE_VIBRATE:
						if (isVibrateMode()) {
							isAlert = true;
						}
						break;
					}

					// With a saved threshold of 15, a level of 40 flashes and a level of 10 does
					// not. The nf check stops a second flasher from starting while one is still
					// running.
					if (isAlert && mBattery > getBattery()
							&& (nf == null || !nf.isRunning())) {
						// On and off lengths come from preferences, both 500 by default, with 0 as
						// the third argument.
						nf = new Notify_FlashOn(getCallOn(), getCallOff(), 0);
						new Thread(nf).start();
					}
					break;
				case TelephonyManager.CALL_STATE_IDLE:
					// Idle calls stop on any existing flasher, whether it is running or not.
					if (nf != null) {
						nf.stop();
					}
					break;
				case TelephonyManager.CALL_STATE_OFFHOOK:
					if (nf != null && nf.isRunning())
						nf.stop();
					break;
				}
			} else if (action == Intent.ACTION_BATTERY_CHANGED) {
				mBattery = intent.getIntExtra("level", 0);
			} else if (action.equals("android.media.VOLUME_CHANGED_ACTION")) {
				// Pressing a volume key while the phone rings stops the flashing.
				if (nf != null)
					nf.stop();
			}
		}

	};

	@Override
	public void onCreate() {
		Log.d(CONSTANT.TAG, "Call start");
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("android.intent.action.PHONE_STATE");
		intentFilter.addAction("android.media.VOLUME_CHANGED_ACTION");
		intentFilter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(receiver, intentFilter);
		super.onCreate();
	}

	/**
	 * This and the other getters need pre, which is set only inside the receiver, so they rely on
	 * a broadcast having arrived first. It reads the "sms_on" key, like SMSEvent.
	 */
	public int getCallOn() {
		return pre.getInt("sms_on", 500);
	}

	public int getCallOff() {
		return pre.getInt("sms_off", 500);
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
		if (nf != null) {
			nf.stop();
		}
		Log.d(CONSTANT.TAG, "Call stop");
		unregisterReceiver(receiver);
		super.onDestroy();
	}
}
