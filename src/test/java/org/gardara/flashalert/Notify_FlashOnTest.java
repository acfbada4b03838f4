/*
 * Runs Notify_FlashOn against the Torch camera shadow, which records flash modes with timestamps
 * and counts opens and releases. Flashing runs on its own thread, so the tests wait on Torch.await
 * before checking. setUp resets the shadow's records.
 */
package org.gardara.flashalert;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.hardware.Camera;

import org.gardara.flashalert.alert.Notify_FlashOn;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = Torch.class)
public class Notify_FlashOnTest {

    @Before
    public void setUp() {
        Torch.reset();
    }

    @Test
    public void countGivesThatManyCyclesThenReleasesTheCamera() throws Exception {
        Notify_FlashOn flash = new Notify_FlashOn(1, 1, 3);
        // running starts true, before the thread has run.
        assertTrue(flash.isRunning());
        new Thread(flash).start();
        Torch.await(() -> !flash.isRunning());
        // Three cycles give three torch and three off settings, then one release.
        assertEquals(3, Torch.blinks());
        assertEquals(3, Torch.count(Camera.Parameters.FLASH_MODE_OFF));
        assertEquals(1, Torch.released);
    }

    @Test
    public void zeroBlinksUntilStopped() throws Exception {
        Notify_FlashOn flash = new Notify_FlashOn(1, 1, 0);
        new Thread(flash).start();
        Torch.await(() -> Torch.blinks() > 5);
        // A count of 0 keeps blinking past five cycles until stop is called.
        assertTrue(flash.isRunning());
        flash.stop();
        Torch.await(() -> !flash.isRunning());
        // After stop the last recorded mode is off, so the torch is not left lit.
        assertEquals(Camera.Parameters.FLASH_MODE_OFF, Torch.modes.get(Torch.modes.size() - 1));
        assertEquals(1, Torch.released);
    }

    @Test
    public void stopBeforeTheThreadRunsOpensNoCamera() {
        Notify_FlashOn flash = new Notify_FlashOn(1, 1, 0);
        flash.stop();
        // run is called on the test thread after stop, so it returns before Camera.open; finally
        // still clears running.
        flash.run();
        assertFalse(flash.isRunning());
        assertEquals(0, Torch.opened);
    }

    @Test
    public void lengthsSetWhileRunningAreUsed() throws Exception {
        Notify_FlashOn flash = new Notify_FlashOn(1, 1, 0);
        new Thread(flash).start();
        Torch.await(() -> Torch.blinks() > 0);
        // time_on is volatile, so the flash thread sees the new length at its next pause.
        flash.setTime_on(300);
        int from = Torch.modes.size();
        // Waits until the entries recorded since the change contain a torch setting past index 1,
        // so a complete on period at the new length has been recorded.
        Torch.await(() -> Torch.modes.subList(from, Torch.modes.size()).lastIndexOf(Camera.Parameters.FLASH_MODE_TORCH) > 1);
        flash.stop();
        // The first whole on state after the change lasts the new length.
        int on = Torch.modes.subList(from, Torch.modes.size()).indexOf(Camera.Parameters.FLASH_MODE_TORCH) + from;
        // Stamps are in nanoseconds, and dividing by 1,000,000 gives milliseconds between turning
        // the torch on and the next mode change.
        long onMs = (Torch.stamps.get(on + 1) - Torch.stamps.get(on)) / 1_000_000;
        assertTrue("on for " + onMs + " ms", onMs >= 300);
    }
}
