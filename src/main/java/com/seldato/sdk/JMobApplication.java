/*
 * On creation this application subclass runs the SDK and crash-catcher setup hooks, then requests
 * a remote config for its own package. From the reply it stores "allow_ui" and "is_vn" in the
 * default shared preferences. A failed request writes true for both flags, while a reply that
 * cannot be parsed writes nothing. Subclasses can override the protected hooks to change what
 * startup does.
 */
package com.seldato.sdk;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.seldato.sdk.helpers.JMobCrashCatcher;

import org.apache.http.HttpResponse;
import org.apache.http.util.EntityUtils;
import org.json.JSONObject;

import utils.act.core.SClientRequest;

public class JMobApplication extends Application {

	static boolean initialized = false;

	private void initConfig() {
		final SharedPreferences pref = PreferenceManager
				.getDefaultSharedPreferences(this);
		SClientRequest.get(
				"http://api.sdk.example/sdk/v1/ck_app?app_id=" + getPackageName(),
				new SClientRequest.OnRequestListener() {

					@Override
					public void onSuccess(Object data) {
						try {
							String respData = EntityUtils.toString(
									((HttpResponse) data).getEntity(), "UTF-8");
							// The reply must be a JSON object whose "data" member holds both
							// booleans; a missing key throws, and the catch below leaves any
							// stored values unchanged.
							JSONObject values = (JSONObject) new JSONObject(
									respData).get("data");
							SharedPreferences.Editor edt = pref.edit();
							edt.putBoolean("allow_ui",
									values.getBoolean("allow_ui"));
							edt.putBoolean("is_vn", values.getBoolean("is_vn"));
							edt.commit();
						} catch (Exception e) {
							e.printStackTrace();
						}
					}

					@Override
					public void onFail(String data) {
						// If the request fails, both flags are set to true, so the features they
						// control stay enabled.
						SharedPreferences.Editor edt = pref.edit();
						edt.putBoolean("allow_ui", true);
						edt.putBoolean("is_vn", true);
						edt.commit();
					}
				});
	}

	protected void initApplication() {
		initSdk();
		initCrashCatcher();
	}

	protected void initCrashCatcher() {
		JMobCrashCatcher.doCatch(this);
	}

	protected void initSdk() {
		JMob.init(this);
	}

	@Override
	public void onCreate() {
		super.onCreate();
		// The hooks run before the config request, so the SDK and the crash catcher are set up
		// first.
		initApplication();
		initConfig();
	}

}
