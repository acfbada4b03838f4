/*
 * Main screen with a power toggle sized to half the screen width. It keeps a master flag and
 * per-channel call and SMS flags in the "data1" preferences, and starts or stops the CallEvent and
 * SMSEvent services to match. The same start and stop logic runs at creation and on each toggle
 * click. It also counts launches in preferences and, until the user accepts, shows a rate dialog
 * on every third count instead of advancing it.
 */
package org.gardara.flashalert.activites;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ToggleButton;

import org.gardara.flashalert.R;
import org.gardara.flashalert.listener.CallEvent;
import org.gardara.flashalert.listener.SMSEvent;

import utils.act.core.SDialog;

public class MainActivity extends Activity {
	public static final int REQUESTCODE_CREATE_PASSWORD = 10;
	/**
	 * These static typefaces are assigned only in initView, so they stay null until an instance
	 * has been created.
	 */
	public static Typeface type_Roboto_Regular;
	public static Typeface type_Roboto_Bold;
	public static Typeface type_Roboto_Medium;
	private TextView tvTitle, tvSetting;
	private ImageButton ibLike, ibMore;
	private ToggleButton btPower;
	private boolean isOnOff;
	/**
	 * This static field is reassigned in each onCreate, and the flag helpers below read it, so
	 * they must not be called before onCreate.
	 */
	private static SharedPreferences preferences;
	private  boolean isRate;
	private  int launchTimes;
	private static final String KEY_LAUCH_TIMES = "launchtimes";
	private static final String KEY_RATE = "rate_key";
	private SharedPreferences.Editor editor;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		// The preferences and editor must exist before the toggle logic below, because setOnOff,
		// isCall and isSMS use them.
		preferences = getSharedPreferences("data1", MODE_PRIVATE);
		editor = preferences.edit();

		setContentView(R.layout.main_activity);
		new SDialog(MainActivity.this);
		btPower = (ToggleButton) findViewById(R.id.btPower);
		DisplayMetrics dm = new DisplayMetrics();
		getWindow().getWindowManager().getDefaultDisplay().getMetrics(dm);
		int width = dm.widthPixels;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) btPower.getLayoutParams();
		// For example, a 1080 px wide display makes the toggle 540 px tall.
		params.height = width / 2;
		btPower.setLayoutParams(params);
		btPower.setOnClickListener(onClick);

		// An absent "flash_alert" key reads as true, so the first launch starts enabled, and
		// setOnOff then saves that state.
		btPower.setChecked(isOnOff());
		if (btPower.isChecked()) {
			// start service
			setOnOff(true);
			if (isCall()) {
				startCallService();
			}
			if (isSMS()) {
				startSMSService();
			}

		} else {
			// stop service
			setOnOff(false);
			// When switched off, both services are stopped whatever the per-channel flags say.
			stopCallService();
			stopSMSService();
		}
		initView();
		
		//Check show dialog
		isRate = preferences.getBoolean(KEY_RATE, false);
		// With a default of 1, the first launch stores 2 and the second stores 3, so the third
		// launch reads 3, and 3 % 3 == 0 shows the dialog.
		launchTimes = preferences.getInt(KEY_LAUCH_TIMES, 1);
		Log.d("TEST", "Launch times: " + launchTimes);
		if(!isRate && launchTimes%3 == 0 && launchTimes>0)
		showRateDialog();
		else{
			// The count advances only when the dialog is not shown. The dialog's buttons set what
			// comes next.
			editor.putInt(KEY_LAUCH_TIMES, launchTimes+1);
			editor.commit();
		}

	}

	public void initView() {
		type_Roboto_Bold = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Bold.ttf");
		type_Roboto_Medium = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Medium.ttf");
		type_Roboto_Regular = Typeface.createFromAsset(getAssets(),
				"fonts/Roboto-Regular.ttf");
		tvTitle = (TextView) findViewById(R.id.tvTitle);
		tvSetting = (TextView) findViewById(R.id.btSetting);
		tvTitle.setTypeface(type_Roboto_Regular);
		ibMore = (ImageButton) findViewById(R.id.ibMore);
		ibLike = (ImageButton) findViewById(R.id.ibLike);
		tvSetting.setOnClickListener(onClick);
		ibMore.setOnClickListener(onClick);
		ibLike.setOnClickListener(onClick);

	}

	/**
	 * One listener serves the toggle, the settings text and both image buttons, and dispatches on
	 * the view id.
	 */
	View.OnClickListener onClick = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			switch (v.getId()) {
			case R.id.btPower:
				// By the time the click is delivered, isChecked already reflects the new state.
				if (btPower.isChecked()) {
					// start service
					setOnOff(true);
					if (isCall()) {
						startCallService();
					}
					if (isSMS()) {
						startSMSService();
					}

				} else {
					// stop service
					setOnOff(false);
					stopCallService();
					stopSMSService();
				}

				break;
			case R.id.btSetting:
					Intent i = new Intent(MainActivity.this,
							SettingActivity.class);
					startActivity(i);
					overridePendingTransition(R.anim.in,
							R.anim.main_activity_out);

				break;
			case R.id.ibMore:
				// Opens a store search for the publisher, using the market: scheme.
				Uri u = Uri
						.parse("market://search?q=pub:MobApps+Team");
				Intent intent = new Intent(Intent.ACTION_VIEW, u);
				MainActivity.this.startActivity(intent);
				overridePendingTransition(R.anim.in, R.anim.main_activity_out);

				break;
			case R.id.ibLike:
				String appPackage = getPackageName();
				Intent likeIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id="+ appPackage));
				startActivity(likeIntent);
				Toast.makeText(MainActivity.this, "Thank for your rating and comment :)", Toast.LENGTH_LONG).show();
				overridePendingTransition(R.anim.in, R.anim.main_activity_out);

				break;

			default:
				break;
			}

		}

		
	};


	/**
	 * The "call" and "sms" flags default to true when they have never been stored.
	 */
	public boolean isCall() {
		boolean isCall = preferences.getBoolean("call", true);
		return isCall;
	}

	public boolean isSMS() {
		boolean isSMS = preferences.getBoolean("sms", true);
		return isSMS;
	}

	/**
	 * Stores the master switch under "flash_alert".
	 */
	public void setOnOff(boolean on) {
		isOnOff = on;
		Log.d("TEST", "set on off: " + isOnOff);
		editor.putBoolean("flash_alert", on);
		editor.commit();
	}

	public boolean isOnOff() {

		// Caches the stored flag in the isOnOff field as well as returning it.
		isOnOff = preferences.getBoolean("flash_alert", true);
		Log.d("TEST", "on off: " + isOnOff);
		return isOnOff;
	}

	public void startCallService() {
		startService(new Intent(this, CallEvent.class));

	}

	public void stopCallService() {
		stopService(new Intent(this, CallEvent.class));
	}

	public void startSMSService() {
		startService(new Intent(this, SMSEvent.class));
	}

	public void stopSMSService() {
		stopService(new Intent(this, SMSEvent.class));
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();
		return;
	}

	public void showRateDialog() {
		 Dialog rateDialog;
		// The Holo dialog theme is used only on API 11 and later, with a default dialog below
		// that.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
			rateDialog = new Dialog(this, android.R.style.Theme_Holo_Dialog_NoActionBar);
		}
		else{
			rateDialog = new Dialog(this);
		}
			
		rateDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		// The dialog cannot be cancelled or dismissed by tapping outside it, so only the two
		// buttons close it.
		rateDialog.setCancelable(false);
		rateDialog.setCanceledOnTouchOutside(false);
		rateDialog.setContentView(R.layout.rate_dialog);
		
		TextView btOK, btLater;
		btOK = (TextView)rateDialog.findViewById(R.id.btOK);
		btLater = (TextView)rateDialog.findViewById(R.id.btLater);
		final Dialog dialog = rateDialog;
		btOK.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String appPackage = getPackageName();
				Intent rateIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id="+ appPackage));
				startActivity(rateIntent);
				Toast.makeText(MainActivity.this, "Thank for your rating and comment :)", Toast.LENGTH_LONG).show();
				// Setting the rate flag to true stops the dialog from appearing on any later
				// launch.
				editor.putBoolean(KEY_RATE, true);
				editor.commit();
				dialog.dismiss();
			}
		});
		
		btLater.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Later adds 2 to the count read at startup: 3 becomes 5, the next launch stores
				// 6, and the launch after that shows the dialog again.
				editor.putInt(KEY_LAUCH_TIMES, launchTimes+2);
				editor.putBoolean(KEY_RATE, false);
				editor.commit();
				dialog.dismiss();
			}
		});
		
		rateDialog.show();
	}
}
