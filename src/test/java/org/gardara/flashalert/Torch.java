package org.gardara.flashalert;

import static org.junit.Assert.fail;

import android.hardware.Camera;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowCamera;

import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.function.BooleanSupplier;

/**
 * A camera shadow that records the flash modes set, when they were set, and each open and
 * release, so that tests can watch the torch.
 */
@Implements(Camera.class)
public class Torch extends ShadowCamera {
    /**
     * Written from the flash thread while the test thread reads, hence copy-on-write lists.
     */
    public static final List<String> modes = new CopyOnWriteArrayList<>();
    public static final List<Long> stamps = new CopyOnWriteArrayList<>();
    /**
     * Volatile so the polling test thread sees updates made on the flash thread.
     */
    public static volatile int opened, released;

    /**
     * Call at the start of each test; the static state is not cleared between tests.
     */
    public static void reset() {
        modes.clear();
        stamps.clear();
        opened = released = 0;
    }

    public static int count(String mode) {
        return Collections.frequency(modes, mode);
    }

    public static int blinks() {
        return count(Camera.Parameters.FLASH_MODE_TORCH);
    }

    /** Waits until the condition holds, failing after ten seconds. */
    public static void await(BooleanSupplier condition) throws InterruptedException {
        // Deadline of 10,000 ms; fail throws, which ends the loop.
        long end = System.currentTimeMillis() + 10_000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                fail("timed out");
            }
            // A short sleep keeps the poll from spinning while the flash thread works.
            Thread.sleep(2);
        }
    }

    @Implementation
    protected static Camera open() {
        // Counted before delegating, so each open call counts once.
        opened++;
        return ShadowCamera.open();
    }

    @Override
    @Implementation
    protected void setParameters(Camera.Parameters parameters) {
        super.setParameters(parameters);
        // nanoTime is monotonic, so gaps between stamps measure real time between mode changes.
        stamps.add(System.nanoTime());
        modes.add(parameters.getFlashMode());
    }

    @Override
    @Implementation
    protected void release() {
        super.release();
        // A collected camera's finalizer releases it again: not counted.
        if (!Thread.currentThread().getName().equals("Finalizer")) {
            released++;
        }
    }
}
