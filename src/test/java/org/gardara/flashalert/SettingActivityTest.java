/*
 * Drives SettingActivity with Robolectric by clicking its views. Each test checks what lands in
 * the preferences file "data1", the text shown, which service is started or stopped, and how the
 * test flash opens and releases the camera. JUnit builds a fresh instance per test, so the fields
 * give each test its own set-up activity. The flash tests reset the Torch shadow first and poll
 * its counters, because the flash changes them asynchronously.
 */
package org.gardara.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.SharedPreferences;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import org.gardara.flashalert.activites.SettingActivity;
import org.gardara.flashalert.listener.CallEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Torch.class)
public class SettingActivityTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("data1", 0);
    private final SettingActivity activity = Robolectric.buildActivity(SettingActivity.class).setup().get();

    /**
     * The shown text of the TextView with this id.
     */
    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    @Test
    public void callSwitchStoresItAndStartsServiceOnlyWithMasterOn() {
        // "call" starts on, so one click turns it off and stops the CallEvent service.
        activity.findViewById(R.id.ivCallOnOff).performClick();
        assertFalse(prefs.getBoolean("call", true));
        assertEquals(CallEvent.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());

        // With the master "flash_alert" off, turning "call" back on must store the key but start
        // no service.
        prefs.edit().putBoolean("flash_alert", false).commit();
        activity.findViewById(R.id.rlCallOnOff).performClick();
        assertTrue(prefs.getBoolean("call", false));
        assertNull(shadowOf(app).getNextStartedService());
    }

    @Test
    public void modeSwitchFlipsItsImageAndKeyFromImageOrRow() {
        // Image and row both toggle "vibrate". Drawable level 0 shows off and level 1 shows on.
        ImageView image = activity.findViewById(R.id.ivVibrateMode);
        image.performClick();
        assertEquals(0, image.getDrawable().getLevel());
        assertFalse(prefs.getBoolean("vibrate", true));
        activity.findViewById(R.id.rlVibrateMode).performClick();
        assertEquals(1, image.getDrawable().getLevel());
        assertTrue(prefs.getBoolean("vibrate", false));
    }

    @Test
    public void barStoresAndShowsItsLength() {
        ((SeekBar) activity.findViewById(R.id.sbOffLength)).setProgress(3);
        // Progress 3 must come out as 200 ms, both stored under "sms_off" and shown.
        assertEquals(200, prefs.getInt("sms_off", 0));
        assertEquals("200 ms", text(R.id.tvOffLength));
    }

    /**
     * Opens the battery dialog from its row, types a value and saves. The dialog must close even
     * when the input is rejected.
     */
    private void enterBattery(String value) {
        activity.findViewById(R.id.rlBattery).performClick();
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.etTime)).setText(value);
        dialog.findViewById(R.id.btSave).performClick();
        assertFalse(dialog.isShowing());
    }

    @Test
    public void batteryDialogStoresTheNumberWithoutSignAndIgnoresBadInput() {
        // The minus sign is dropped, so "-20" is stored as 20 and shown as "20%".
        enterBattery("-20");
        assertEquals(20, prefs.getInt("battery", 0));
        assertEquals("20%", text(R.id.tvBatteryPercent));
        // Empty input leaves the earlier 20 in place.
        enterBattery("");
        assertEquals(20, prefs.getInt("battery", 0));
    }

    @Test
    public void testOnBlinksTestOffAndBackStopIt() throws Exception {
        Torch.reset();
        prefs.edit().putInt("sms_on", 1).putInt("sms_off", 1).commit();
        activity.findViewById(R.id.tvTestOn).performClick();
        // At least one torch-mode setting shows the test flash is running.
        Torch.await(() -> Torch.blinks() > 0);
        activity.findViewById(R.id.tvTestOff).performClick();
        Torch.await(() -> Torch.released == 1);

        // A second run opens the camera again. The up button must release it and finish the
        // activity.
        activity.findViewById(R.id.tvTestOn).performClick();
        Torch.await(() -> Torch.opened == 2);
        activity.findViewById(R.id.container_up).performClick();
        Torch.await(() -> Torch.released == 2);
        assertTrue(activity.isFinishing());

        // A test-off click with nothing running must not disturb the next run, which back press
        // then stops.
        activity.findViewById(R.id.tvTestOff).performClick();
        activity.findViewById(R.id.tvTestOn).performClick();
        Torch.await(() -> Torch.opened == 3);
        activity.onBackPressed();
        Torch.await(() -> Torch.released == 3);
    }

    @Test
    public void recreatingTheScreenStopsTheTestFlash() throws Exception {
        Torch.reset();
        ActivityController<SettingActivity> screen = Robolectric.buildActivity(SettingActivity.class).setup();
        screen.get().findViewById(R.id.tvTestOn).performClick();
        Torch.await(() -> Torch.opened == 1);
        // Recreating destroys the old activity, which must release the camera itself. Torch does
        // not count releases made on the Finalizer thread.
        screen.recreate();
        Torch.await(() -> Torch.released == 1);
    }
}
