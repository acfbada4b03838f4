/*
 * Launches MainActivity under Robolectric and checks its effects through the "data1" preferences
 * and the shadows' records of started and stopped services and activities. The tests cover the
 * power toggle, the sms switch, the settings and store links, and the rate dialog's launch
 * counting.
 */
package org.gardara.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.ToggleButton;

import org.gardara.flashalert.activites.MainActivity;
import org.gardara.flashalert.activites.SettingActivity;
import org.gardara.flashalert.listener.CallEvent;
import org.gardara.flashalert.listener.SMSEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("data1", 0);

    private MainActivity launch() {
        // setup drives the activity through create, start and resume, so everything its start-up
        // does is visible.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static String name(Intent intent) {
        // Returns null when no intent is recorded, so assertNull can check that nothing more was
        // started.
        return intent == null ? null : intent.getComponent().getClassName();
    }

    private static String opened(MainActivity activity) {
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    @Test
    public void powerToggleStartsAndStopsTheServices() {
        ToggleButton power = launch().findViewById(R.id.btPower);
        // The power toggle starts checked, and launching starts CallEvent and then SMSEvent.
        assertTrue(power.isChecked());
        assertEquals(CallEvent.class.getName(), name(shadowOf(app).getNextStartedService()));
        assertEquals(SMSEvent.class.getName(), name(shadowOf(app).getNextStartedService()));

        // Turning power off stores flash_alert as false and stops both services in the same order.
        power.performClick();
        assertFalse(prefs.getBoolean("flash_alert", true));
        assertEquals(CallEvent.class.getName(), name(shadowOf(app).getNextStoppedService()));
        assertEquals(SMSEvent.class.getName(), name(shadowOf(app).getNextStoppedService()));
    }

    @Test
    public void smsSwitchedOffStartsOnlyCallEvent() {
        // With sms off, launching starts only CallEvent.
        prefs.edit().putBoolean("sms", false).commit();
        launch();
        assertEquals(CallEvent.class.getName(), name(shadowOf(app).getNextStartedService()));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void linksOpenSettingsAndTheStore() {
        MainActivity activity = launch();
        activity.findViewById(R.id.btSetting).performClick();
        assertEquals(SettingActivity.class.getName(), name(shadowOf(activity).getNextStartedActivity()));
        activity.findViewById(R.id.ibMore).performClick();
        assertEquals("market://search?q=pub:MobApps+Team", opened(activity));
        activity.findViewById(R.id.ibLike).performClick();
        assertEquals("market://details?id=org.gardara.flashalert", opened(activity));
        // The rate link also shows a thank-you toast.
        assertEquals("Thank for your rating and comment :)", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void rateDialogEveryThirdLaunchUntilRated() {
        launch();
        assertNull(ShadowDialog.getLatestDialog());
        // After one launch from an empty store, the count is 2 and no dialog appears.
        assertEquals(2, prefs.getInt("launchtimes", 0));

        // With the count set to 3, the next launch shows the dialog. Pressing Later closes it and
        // leaves 5 stored.
        prefs.edit().putInt("launchtimes", 3).commit();
        launch();
        Dialog later = ShadowDialog.getLatestDialog();
        assertTrue(later.isShowing());
        later.findViewById(R.id.btLater).performClick();
        assertFalse(later.isShowing());
        assertEquals(5, prefs.getInt("launchtimes", 0));

        prefs.edit().putInt("launchtimes", 3).commit();
        MainActivity activity = launch();
        // OK stores rate_key as true and opens the store's web page for the app.
        ShadowDialog.getLatestDialog().findViewById(R.id.btOK).performClick();
        assertTrue(prefs.getBoolean("rate_key", false));
        assertEquals("https://play.google.com/store/apps/details?id=org.gardara.flashalert", opened(activity));
    }
}
