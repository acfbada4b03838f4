/*
 * Runs the CallEvent service with the camera shadowed by Torch and drives it with battery and
 * phone-state broadcasts. The torch's behaviour is then read from Torch's counters. setUp resets
 * those counters and stores short on and off lengths before the service is created.
 */
package org.gardara.flashalert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.telephony.TelephonyManager;

import org.gardara.flashalert.listener.CallEvent;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Torch.class)
public class CallEventTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final SharedPreferences prefs = app.getSharedPreferences("data1", 0);
    private ServiceController<CallEvent> service;

    @Before
    public void setUp() {
        Torch.reset();
        prefs.edit().putInt("sms_on", 1).putInt("sms_off", 1).commit();
        service = Robolectric.buildService(CallEvent.class).create();
    }

    @After
    public void tearDown() {
        service.destroy();
    }

    private void send(Intent intent) {
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    private void battery(int level) {
        send(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", level));
    }

    private void callState(int state) {
        // The call state is set on the shadow TelephonyManager before the broadcast, so the
        // service reads the new state when it handles it.
        shadowOf((TelephonyManager) service.get().getSystemService(Context.TELEPHONY_SERVICE))
                .setCallState(state);
        send(new Intent("android.intent.action.PHONE_STATE"));
    }

    @Test
    public void ringingBlinksUntilIdleAndReleasesTheCamera() throws Exception {
        battery(50);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // More than two blinks shows the flashing continues while the phone rings. Idle must then
        // end it and release the camera exactly once.
        Torch.await(() -> Torch.blinks() > 2);
        callState(TelephonyManager.CALL_STATE_IDLE);
        Torch.await(() -> Torch.released == 1);
    }

    @Test
    public void modeOffOrLevelAtThresholdGivesNoFlashAndRingingTwiceFlashesOnce() throws Exception {
        // Mode off at level 50 gives no flash. Mode on at level 30, equal to the threshold 30,
        // also gives none.
        prefs.edit().putBoolean("nomal", false).putInt("battery", 30).commit();
        battery(50);
        callState(TelephonyManager.CALL_STATE_RINGING);
        prefs.edit().putBoolean("nomal", true).commit();
        battery(30);
        callState(TelephonyManager.CALL_STATE_RINGING);
        // The brief wait gives any flash time to open the camera before opened is checked.
        Thread.sleep(100);
        assertEquals(0, Torch.opened);

        // Level 31 is above the threshold, so ringing flashes. The second ringing broadcast does
        // not open the camera again, so opened stays 1.
        battery(31);
        callState(TelephonyManager.CALL_STATE_RINGING);
        callState(TelephonyManager.CALL_STATE_RINGING);
        Torch.await(() -> Torch.blinks() > 0);
        callState(TelephonyManager.CALL_STATE_IDLE);
        Torch.await(() -> Torch.released == 1);
        assertEquals(1, Torch.opened);
    }
}
