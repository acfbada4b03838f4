/*
 * Sends the boot-completed broadcast and checks which services the app starts, based on flags in
 * the "data1" preferences. boot idles the main looper so the receiver has run before the
 * assertions.
 */
package org.gardara.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import org.gardara.flashalert.listener.CallEvent;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

@RunWith(RobolectricTestRunner.class)
public class AutoStartTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final ShadowApplication shadow = shadowOf(app);

    private void boot() {
        app.sendBroadcast(new Intent(Intent.ACTION_BOOT_COMPLETED));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void bootStartsTheServicesThatAreSwitchedOn() {
        app.getSharedPreferences("data1", 0).edit().putBoolean("sms", false).commit();
        boot();
        // With sms off, CallEvent is the only started service; the null on the next read shows no
        // other was started.
        assertEquals(CallEvent.class.getName(), shadow.getNextStartedService().getComponent().getClassName());
        assertNull(shadow.getNextStartedService());
    }

    @Test
    public void masterSwitchOffStartsNothing() {
        // With flash_alert false, no service starts, whatever the other flags say.
        app.getSharedPreferences("data1", 0).edit().putBoolean("flash_alert", false).commit();
        boot();
        assertNull(shadow.getNextStartedService());
    }
}
