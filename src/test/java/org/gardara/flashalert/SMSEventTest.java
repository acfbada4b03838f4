/*
 * Checks that an SMS arriving while the SMSEvent service runs flashes the torch as many times as
 * the stored "times" value. The Torch camera shadow counts each torch-mode setting and each
 * release.
 */
package org.gardara.flashalert;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.gardara.flashalert.listener.SMSEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Torch.class)
public class SMSEventTest {

    @Test
    public void anSmsBlinksTimesTimes() throws Exception {
        Torch.reset();
        Application app = RuntimeEnvironment.getApplication();
        // Two blinks, with on and off lengths of 1 so the sequence ends quickly.
        app.getSharedPreferences("data1", 0).edit()
                .putInt("times", 2).putInt("sms_on", 1).putInt("sms_off", 1).commit();
        Robolectric.buildService(SMSEvent.class).create();
        // The battery broadcast is sent first, so a level of 50 is already known when the SMS
        // arrives.
        app.sendBroadcast(new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra("level", 50));
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED"));
        // Idling delivers the queued broadcasts. The blinking then runs off the test thread, which
        // is why the next line polls.
        shadowOf(Looper.getMainLooper()).idle();
        // One release marks the end of the sequence. Blinks then equals the count of torch-mode
        // settings.
        Torch.await(() -> Torch.released == 1);
        assertEquals(2, Torch.blinks());
    }
}
