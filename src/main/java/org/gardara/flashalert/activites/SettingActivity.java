/*
 * Shows the flash-alert settings screen and saves each choice to the "data1" shared preferences as
 * soon as it changes. initView loads fonts, finds the views, wires one click listener and one
 * slider listener to them, and fills the switches, sliders and labels from the stored values. Each
 * switch icon is a LevelListDrawable whose level, 1 for on and 0 for off, is the live state that
 * the click handler reads, flips and then saves; the call and SMS switches also start or stop
 * their listener services. The test buttons run a Notify_FlashOn on its own thread, the on/off
 * sliders retune it while it runs, and leaving the screen stops it.
 */
package org.gardara.flashalert.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import org.gardara.flashalert.R;
import org.gardara.flashalert.alert.Notify_FlashOn;
import org.gardara.flashalert.listener.CallEvent;
import org.gardara.flashalert.listener.SMSEvent;

public class SettingActivity extends Activity {
	private TextView tvCallOnOff, tvSMSOnOff, tvNormalMode, tvVibrateMode,
			tvSilentMode, tvBattery, tvBatteryPercent;
	private ImageView ivCallOnOff, ivSMSOnOff, ivNormalMode, ivVibrateMode,
			ivSilentMode;
	private RelativeLayout rlCallOnOff, rlSMSOnOff, rlNormalMode,
			rlVibrateMode, rlSilentMode;
	private LinearLayout rlBack;
	private SeekBar sbOnLength, sbOffLength, sbTime;
	private TextView tvOnLength, tvOffLength, tvTime;

	/**
	 * Loaded from assets in initView and shared statically, so they stay null until initView has
	 * run; the battery dialog uses the regular face as well.
	 */
	public static Typeface type_Roboto_Bold, type_Roboto_Medium,
			type_Roboto_Regular;
	/**
	 * Drawables behind the five switch icons; their current level is the toggle state the click
	 * handler tests, so the icon and the stored flag must always change together.
	 */
	private LevelListDrawable lldCallOnOff, lldSMSOnOff, lldNormal,
			lldVibrate, lldSilent;

	/**
	 * Cached copies of the last value read or written; every getter re-reads preferences, so these
	 * fields are never the source of truth.
	 */
	private boolean isCall, isSMS, isNormalMode, isVibrateMode, isSilentMode;
	/**
	 * Flash on and off lengths in milliseconds, the repeat count, and the battery percentage, each
	 * refreshed by its getter or setter.
	 */
	private int smsOn, smsOff, smsTimes, battery;
	private TextView tvTestOn, tvTestOff;

	public static final int REQUESTCODE_CREATE_PASSWORD = 10;

	/**
	 * Created once in onCreate; every setter puts one value and calls commit, which writes
	 * synchronously, so the value is stored before the setter returns.
	 */
	private SharedPreferences.Editor editor;
	/**
	 * Static, so each new instance's onCreate replaces it; all getters read from it and would
	 * throw if the first instance's onCreate had not run yet.
	 */
	private static SharedPreferences preferences;

	@Override

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Get shared preferences
		preferences = getSharedPreferences("data1", MODE_PRIVATE);
		editor = preferences.edit();

		// The layout must be set before initView, which looks up every view by id.
		setContentView(R.layout.setting_activity);

		// <!-- [START] INIT DATA
		initView();

	}

	/**
	 * Must run after setContentView, or findViewById returns null and the first listener
	 * assignment throws.
	 */
	public void initView() {
		// <!-- [START] SET FONT FOR APP************************//
		type_Roboto_Bold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		type_Roboto_Medium = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");
		type_Roboto_Regular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");

		// BACK BUTTON VA SET EVENT CHO NO
		rlBack = (LinearLayout) findViewById(R.id.container_up);
		rlCallOnOff = (RelativeLayout) findViewById(R.id.rlCallOnOff);
		rlSMSOnOff = (RelativeLayout) findViewById(R.id.rlSMSOnOff);
		rlNormalMode = (RelativeLayout) findViewById(R.id.rlNomarlMode);
		rlVibrateMode = (RelativeLayout) findViewById(R.id.rlVibrateMode);
		rlSilentMode = (RelativeLayout) findViewById(R.id.rlSilentMode);

		rlBack.setOnClickListener(onClick);
		rlCallOnOff.setOnClickListener(onClick);
		rlSMSOnOff.setOnClickListener(onClick);
		rlNormalMode.setOnClickListener(onClick);
		rlVibrateMode.setOnClickListener(onClick);
		rlSilentMode.setOnClickListener(onClick);

		// TEXT VIEW tiêu đề, cai dat
		tvCallOnOff = (TextView) findViewById(R.id.tvCallOnOff);
		tvSMSOnOff = (TextView) findViewById(R.id.tvSMSOnOff);
		tvNormalMode = (TextView) findViewById(R.id.tvNormalMode);
		tvVibrateMode = (TextView) findViewById(R.id.tvVibrateMode);
		tvSilentMode = (TextView) findViewById(R.id.tvSilentMode);

		tvBattery = (TextView) findViewById(R.id.tvBattery);
		tvBatteryPercent = (TextView) findViewById(R.id.tvBatteryPercent);

		((TextView) findViewById(R.id.tvTitle)).setTypeface(type_Roboto_Medium);

		((TextView) findViewById(R.id.tvStatus))
				.setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvModeSetting))
				.setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvBatteryTitle))
				.setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvSpeed))
				.setTypeface(type_Roboto_Medium);
		((TextView) findViewById(R.id.tvOnLengthTitle))
				.setTypeface(type_Roboto_Regular);
		((TextView) findViewById(R.id.tvOffLengthTitle))
				.setTypeface(type_Roboto_Regular);
		((TextView) findViewById(R.id.tvTimeTitle))
				.setTypeface(type_Roboto_Regular);
		tvCallOnOff.setTypeface(type_Roboto_Regular);
		tvSMSOnOff.setTypeface(type_Roboto_Regular);
		tvNormalMode.setTypeface(type_Roboto_Regular);
		tvVibrateMode.setTypeface(type_Roboto_Regular);
		tvSilentMode.setTypeface(type_Roboto_Regular);
		tvBattery.setTypeface(type_Roboto_Regular);
		tvBatteryPercent.setTypeface(type_Roboto_Regular);

		// IMAGE ON/OFF, ADD EVENT
		ivCallOnOff = (ImageView) findViewById(R.id.ivCallOnOff);
		ivSMSOnOff = (ImageView) findViewById(R.id.ivSMSOnOff);
		ivNormalMode = (ImageView) findViewById(R.id.ivNormalMode);
		ivVibrateMode = (ImageView) findViewById(R.id.ivVibrateMode);
		ivSilentMode = (ImageView) findViewById(R.id.ivSilentMode);

		ivCallOnOff.setOnClickListener(onClick);
		ivSMSOnOff.setOnClickListener(onClick);
		ivNormalMode.setOnClickListener(onClick);
		ivVibrateMode.setOnClickListener(onClick);
		ivSilentMode.setOnClickListener(onClick);

		// The casts require each switch icon in the layout to hold a level-list drawable;
		// setImageLevel on the ImageView changes the level of this same drawable object.
		lldCallOnOff = (LevelListDrawable) (ivCallOnOff.getDrawable());
		lldSMSOnOff = (LevelListDrawable) (ivSMSOnOff.getDrawable());
		lldNormal = (LevelListDrawable) (ivNormalMode.getDrawable());
		lldVibrate = (LevelListDrawable) (ivVibrateMode.getDrawable());
		lldSilent = (LevelListDrawable) (ivSilentMode.getDrawable());

		// Icons start from the stored flags, which are all on when never saved.
		ivCallOnOff.setImageLevel(isCall() ? 1 : 0);
		ivSMSOnOff.setImageLevel(isSMS() ? 1 : 0);
		ivNormalMode.setImageLevel(isNormalMode() ? 1 : 0);
		ivVibrateMode.setImageLevel(isVibrateMode() ? 1 : 0);
		ivSilentMode.setImageLevel(isSilentMode() ? 1 : 0);

		sbOnLength = (SeekBar) findViewById(R.id.sbOnLength);
		sbOffLength = (SeekBar) findViewById(R.id.sbOffLength);
		sbTime = (SeekBar) findViewById(R.id.sbTime);
		sbOnLength.setOnSeekBarChangeListener(onSeekBar);
		sbOffLength.setOnSeekBarChangeListener(onSeekBar);
		sbTime.setOnSeekBarChangeListener(onSeekBar);

		tvOnLength = (TextView) findViewById(R.id.tvOnLength);
		tvOffLength = (TextView) findViewById(R.id.tvOffLength);
		tvTime = (TextView) findViewById(R.id.tvTime);

		tvOnLength.setTypeface(type_Roboto_Regular);
		tvOffLength.setTypeface(type_Roboto_Regular);
		tvTime.setTypeface(type_Roboto_Regular);

		((RelativeLayout) findViewById(R.id.rlBattery))
				.setOnClickListener(onClick);

		// *****************************DATA*************************//
		getOnLength();
		getOffLength();
		getTimes();
		// Sliders hold an index, not the value: length = (index + 1) * 50 ms and count = index +
		// 1, so the default 500 ms is index 9 and the default 3 times is index 2. The slider
		// listener is already attached, so a progress change here fires onProgressChanged, which
		// saves the derived value back.
		sbOnLength.setProgress(smsOn / 50 - 1);
		sbOffLength.setProgress(smsOff / 50 - 1);
		sbTime.setProgress(smsTimes - 1);
		tvOnLength.setText(smsOn + " ms");
		tvOffLength.setText(smsOff + " ms");
		tvTime.setText(smsTimes + " time(s)");
		// Battery defaults to 0 when never saved.
		tvBatteryPercent.setText(getBattery() + "%");
		tvTestOn = (TextView) findViewById(R.id.tvTestOn);
		tvTestOn.setOnClickListener(onClick);
		tvTestOff = (TextView) findViewById(R.id.tvTestOff);
		tvTestOff.setOnClickListener(onClick);
		tvTestOn.setTypeface(type_Roboto_Regular);
		tvTestOff.setTypeface(type_Roboto_Regular);

	}

	// <!-- [BEGIN] CHANGE VALUE SettingActivity
	// [START] [isCall] Trạng thái đang có cuộc gọi truyền vào--------
	public boolean isCall() {
		// Reads the flag again on every call with a default of true and refreshes the cache; the
		// other getters follow the same pattern.
		isCall = preferences.getBoolean("call", true);
		return isCall;
	}

	// [END] [isCall] Trạng thái đang có cuộc gọi nếu truyền "false" lưu ý
	// dừng service lại----------
	public void setCall(boolean isCall) {
		this.isCall = isCall;
		// Put-then-commit; the other setters do the same with their own keys.
		editor.putBoolean("call", isCall);
		editor.commit();

	}

	// [START] [isSMS] Trạng thái đang có tin nhắn đến truyền vào--------
	public boolean isSMS() {
		isSMS = preferences.getBoolean("sms", true);
		return isSMS;
	}

	// [END] [isSMS] Trạng thái đang có tin nhắn đến nếu truyền "false" lưu ý
	// dừng service lại----------
	public void setSMS(boolean isSMS) {
		this.isSMS = isSMS;
		editor.putBoolean("sms", isSMS);
		editor.commit();

	}

	// [START] [isNormalMode] Trạng thái bình thường truyền vào--------
	public boolean isNormalMode() {
		// The key is spelled "nomal", and every reader of this flag must use that same spelling.
		isNormalMode = preferences.getBoolean("nomal", true);
		return isNormalMode;
	}

	// [END] [isNormalMode] Trạng thái bình thường----------
	public void setNormalMode(boolean isNormalMode) {
		this.isNormalMode = isNormalMode;
		editor.putBoolean("nomal", isNormalMode);
		editor.commit();

	}

	// [START] [isVibrateMode] Trạng thái rung truyền vào--------
	public boolean isVibrateMode() {
		isVibrateMode = preferences.getBoolean("vibrate", true);
		return isVibrateMode;
	}

	// [END] [isVibrateMode] Trạng thái rung----------
	public void setVibrateMode(boolean isVibrateMode) {
		this.isVibrateMode = isVibrateMode;
		editor.putBoolean("vibrate", isVibrateMode);
		editor.commit();
	}

	// [START] [isSilentMode] Trạng thái im lặng truyền vào--------
	public boolean isSilentMode() {
		isSilentMode = preferences.getBoolean("silent", true);
		return isSilentMode;
	}

	// [END] [isSilentMode] Trạng thái im lặng----------
	public void setSilentMode(boolean isSilentMode) {
		this.isSilentMode = isSilentMode;
		editor.putBoolean("silent", isSilentMode);
		editor.commit();
	}

	/**
	 * One listener serves the switch rows and icons, the back row, the battery row and both test
	 * buttons, and chooses by view id; each switch's row and icon share a case, so tapping either
	 * toggles it.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			// <!-- [START] [CASE] Back trang
			case R.id.container_up:

				// Any test flash is stopped before the screen finishes.
				if (flashNotifier != null)
					flashNotifier.stop();
				finish();
				overridePendingTransition(0, R.anim.out);
				break;
			// [END] [CASE] Back trang -->

			// <!-- [START] [CASE] Trạng thái cuộc gọi
			case R.id.ivCallOnOff:
			case R.id.rlCallOnOff:
				// Toggles from the icon's current level rather than the stored flag: level 1 turns
				// the alert off and stops the call listener; level 0 turns it on and asks to start
				// the listener, which starts only while the master flag is on.
				if (lldCallOnOff.getLevel() == 1) {
					ivCallOnOff.setImageLevel(0);
					setCall(false);
					stopCallService(); // [Cách dừng service lại]
				} else {
					ivCallOnOff.setImageLevel(1);
					setCall(true);
					startCallService(); // [Cách khởi động service lại]
				}

				break;
			// [END] [CASE] Trạng thái cuộc gọi -->

			// <!-- [START] [CASE] Trạng thái tin nhắn
			case R.id.ivSMSOnOff:
			case R.id.rlSMSOnOff:
				if (lldSMSOnOff.getLevel() == 1) {
					ivSMSOnOff.setImageLevel(0);
					setSMS(false);
					stopSMSService(); // [Cách dừng service lại]

				} else {
					ivSMSOnOff.setImageLevel(1);
					setSMS(true);
					startSMSService(); // [Cách khởi động service lại]
				}
				break;
			// [END] [CASE] Trạng thái tin nhắn -->

			// <!-- [START] [CASE] Trạng thái bình thường
			case R.id.ivNormalMode:
			case R.id.rlNomarlMode:
				// The mode toggles only store their flag; they start and stop no service.
				if (lldNormal.getLevel() == 1) {
					ivNormalMode.setImageLevel(0);
					setNormalMode(false);
				} else {
					ivNormalMode.setImageLevel(1);
					setNormalMode(true);
				}

				break;
			// [END] [CASE] Trạng thái bình thường -->

			// <!-- [START] [CASE] Trạng thái rung
			case R.id.ivVibrateMode:
			case R.id.rlVibrateMode:
				if (lldVibrate.getLevel() == 1) {
					ivVibrateMode.setImageLevel(0);
					setVibrateMode(false);
				} else {
					ivVibrateMode.setImageLevel(1);
					setVibrateMode(true);
				}
				break;
			// [END] [CASE] Trạng thái rung -->

			// <!-- [START] [CASE] Trạng thái im lặng
			case R.id.ivSilentMode:
			case R.id.rlSilentMode:
				if (lldSilent.getLevel() == 1) {
					ivSilentMode.setImageLevel(0);
					setSilentMode(false);
				} else {
					ivSilentMode.setImageLevel(1);
					setSilentMode(true);
				}
				break;
			// [END] [CASE] Trạng thái im lặng -->

			// <!-- [START] [CASE] Pin
			case R.id.rlBattery:
				showBatteryDialog();
				break;

			// [END] [CASE] Pin -->

			// <!-- [START] [CASE] Mở TEST BUTTON
			case R.id.tvTestOn:
				// Swaps which test button is enabled and greys out the disabled one with the
				// subtitle colour.
				tvTestOff.setEnabled(true);
				tvTestOff.setTextColor(getResources()
						.getColor(R.color.white));
				tvTestOn.setEnabled(false);
				tvTestOn.setTextColor(getResources().getColor(
						R.color.lollipop_dark_subtitle_text));

				// With no notifier yet, one is built from the stored on and off lengths and run on
				// a new thread, and the reference is kept so the sliders and the stop button can
				// reach it; otherwise a running one is stopped and dropped.
				if (flashNotifier == null) {
					flashNotifier = new Notify_FlashOn(getOnLength(),
							getOffLength(), 0);
					Thread notifierThread = new Thread(flashNotifier);
					notifierThread.start();
				} else {
					if (flashNotifier.isRunning()) {
						flashNotifier.stop();
						flashNotifier = null;
					}
				}
				break;

			// [END] [CASE] Mở TEST BUTTON -->

			// <!-- [START] [CASE] Dừng TEST BUTTON
			case R.id.tvTestOff:
				tvTestOff.setEnabled(false);
				tvTestOff.setTextColor(getResources().getColor(
						R.color.lollipop_dark_subtitle_text));
				tvTestOn.setEnabled(true);
				tvTestOn.setTextColor(getResources()
						.getColor(R.color.white));

				// Clearing the reference lets the next test start a fresh notifier.
				if (flashNotifier != null) {
					flashNotifier.stop();
					flashNotifier = null;
				}
				break;
			// [END] [CASE] Dừng TEST BUTTON -->

			default:
				break;
			}

		}
	};

	/**
	 * Turns slider index into value with the same formulas as initView, e.g. index 3 gives (3 + 1)
	 * * 50 = 200 ms; it runs on every change, including changes made in code, and commits each
	 * step.
	 */
	SeekBar.OnSeekBarChangeListener onSeekBar = new SeekBar.OnSeekBarChangeListener() {

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {

		}

		@Override
		public void onProgressChanged(SeekBar seekBar, int progress,
				boolean fromUser) {
			switch (seekBar.getId()) {
			case R.id.sbOnLength:
				// A running test takes the new on length at once; the repeat-count slider only
				// stores its value.
				if (flashNotifier != null)
					flashNotifier.setTime_on((progress + 1) * 50);
				tvOnLength.setText((progress + 1) * 50 + " ms");
				setOnLength((progress + 1) * 50);
				break;
			case R.id.sbOffLength:
				if (flashNotifier != null)
					flashNotifier.setTime_off((progress + 1) * 50);
				tvOffLength.setText((progress + 1) * 50 + " ms");
				setOffLength((progress + 1) * 50);
				break;
			case R.id.sbTime:
				tvTime.setText((progress + 1) + " time(s)");
				setTimes((progress + 1));
				break;
			default:
				break;
			}

		}
	};

	/**
	 * Starts the call listener only while the "flash_alert" master flag is set (default true),
	 * whereas stopping is unconditional.
	 */
	public void startCallService() {

		if (isOnOff()) {
			Intent intent_listerner = new Intent(this, CallEvent.class);
			startService(intent_listerner);
		}

	}

	// *********** DUNG SERVICE**************//
	public void stopCallService() {

		Intent intent_listerner = new Intent(this, CallEvent.class);
		stopService(intent_listerner);

	}

	// *******KHOI DONG SERVICE***********//
	public void startSMSService() {

		if (isOnOff()) {
			Intent intent_listerner = new Intent(this, SMSEvent.class);
			startService(intent_listerner);
		}

	}

	// *********** DUNG SERVICE**************//
	public void stopSMSService() {

		Intent intent_listerner = new Intent(this, SMSEvent.class);
		stopService(intent_listerner);

	}

	/**
	 * Stops any test flash and closes with the custom exit animation before the default back
	 * handling runs.
	 */
	@Override
	public void onBackPressed() {
		if (flashNotifier != null)
			flashNotifier.stop();
		finish();
		overridePendingTransition(0, R.anim.out);

		super.onBackPressed();
	}

	@Override
	protected void onDestroy() {
		// A test flash still running when the screen is destroyed, as on rotation, is stopped too.
		if (flashNotifier != null)
			flashNotifier.stop();
		super.onDestroy();
	}

	/**
	 * Handle to the test flash; null before any test starts and after a test is stopped through
	 * the test buttons.
	 */
	Notify_FlashOn flashNotifier;

	/**
	 * Defaults to 500 ms when never saved, the same default as the off length.
	 */
	public int getOnLength() {
		smsOn = preferences.getInt("sms_on", 500);
		return smsOn;
	}

	public void setOnLength(int smsOn) {
		this.smsOn = smsOn;
		editor.putInt("sms_on", smsOn);
		editor.commit();

	}

	public int getOffLength() {
		smsOff = preferences.getInt("sms_off", 500);
		return smsOff;
	}

	public void setOffLength(int smsOff) {
		this.smsOff = smsOff;
		editor.putInt("sms_off", smsOff);
		editor.commit();
	}

	/**
	 * Defaults to three repetitions.
	 */
	public int getTimes() {
		smsTimes = preferences.getInt("times", 3);
		return smsTimes;
	}

	public void setTimes(int smsTimes) {
		this.smsTimes = smsTimes;
		editor.putInt("times", smsTimes);
		editor.commit();
	}

	public int getBattery() {
		battery = preferences.getInt("battery", 0);
		return battery;
	}

	public void setBattery(int battery) {
		this.battery = battery;
		editor.putInt("battery", battery);
		editor.commit();
	}

	/**
	 * Dialog for entering the battery percentage; invalid input is ignored.
	 */
	public void showBatteryDialog() {

		// Reuses the time_setting_dialog layout; its etTime field holds the battery percentage.
		final Dialog dialog = new Dialog(this);

		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setContentView(R.layout.time_setting_dialog);
		dialog.getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
		// A transparent background lets the layout's own shape show instead of the
		// default dialog frame.
		dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		final EditText etTime = (EditText) dialog.findViewById(R.id.etTime);
		etTime.setTypeface(type_Roboto_Regular);
		etTime.setText(getBattery() + "");

		TextView textView = (TextView) dialog.findViewById(R.id.txtTitle);
		textView.setTypeface(type_Roboto_Regular);

		TextView btnSave = (TextView) dialog.findViewById(R.id.btSave);
		TextView btnCancel = (TextView) dialog.findViewById(R.id.btCancel);

		btnSave.setTypeface(type_Roboto_Regular);
		btnCancel.setTypeface(type_Roboto_Regular);

		btnSave.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {

				try {
					// Negative input is saved as its absolute value, so "-20" stores 20; empty or
					// non-numeric text throws, is caught, and leaves both the preference and the
					// label unchanged.
					int battery = Math.abs(Integer.parseInt(etTime.getText()
							.toString()));
					setBattery(battery);
					tvBatteryPercent.setText(battery + "%");

				} catch (Exception e) {

				}

				// Runs on success and on failure, so bad input simply closes the dialog.
				dialog.dismiss();
			}
		});
		btnCancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});

		dialog.show();

	}

	/**
	 * Master switch read fresh on each call with a default of true; here it only decides whether
	 * the listener services get started.
	 */
	public boolean isOnOff() {
		boolean onOff = preferences.getBoolean("flash_alert", true);
		return onOff;
	}

}
