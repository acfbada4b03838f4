/*
 * Preference file name and key strings that match the literals the listener services read and
 * write.
 */
package org.gardara.flashalert.ultis;

import android.content.Context;

public class CONSTANT {
	public static final String TAG="MainActivity";
	/**
	 * Name of the SharedPreferences file.
	 */
	public static final String KEY_DATA="data1";
	public static final String KEY_FLASH_ALERT="flash_alert";
	public static final String KEY_CALL="call";
	public static final String KEY_SMS="sms";
	public static final String KEY_RATE="rate_me";
	public static final String KEY_VIBRATE_MODE="vibrate";
	/**
	 * The value "nomal" is the stored key and must match what the services read.
	 */
	public static final String KEY_NORMAL_MODE="nomal";
	public static final String KEY_SILENT_MODE="silent";
	public static final String KEY_ON_LENGTH="sms_on";
	public static final String KEY_OFF_LENGTH="sms_off";
	public static final String KEY_TIME="times";
	public static final String KEY_CALL_ON="call_on";
	public static final String KEY_CALL_OFF="call_off";
	public static final String KEY_BATTERY="battery";
	public static final String KEY_COUNT="count";

	
	/**
	 * The context argument is not used.
	 */
	public CONSTANT(Context context){
	}
}
