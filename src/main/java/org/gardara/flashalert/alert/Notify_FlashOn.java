package org.gardara.flashalert.alert;

import android.hardware.Camera;
import android.util.Log;

import org.gardara.flashalert.ultis.CONSTANT;

/**
 * Blinks the camera torch: on for time_on ms, off for time_off ms, times cycles; a count of 0
 * blinks until stop(). Runs on its own thread and releases the camera at the end.
 */
public class Notify_FlashOn implements Runnable {
	/**
	 * Volatile and read on every cycle, so a value set from another thread takes effect at the
	 * next on or off step.
	 */
	private volatile int time_on, time_off;
	private final int times;
	/**
	 * Read by the loop without the lock, so it is volatile.
	 */
	private volatile boolean stopped;
	// True from creation, so a flash that has not started yet is not doubled.
	private volatile boolean running = true;

	public Notify_FlashOn(int time_on, int time_off, int times) {
		this.time_on = time_on;
		this.time_off = time_off;
		this.times = times;
	}

	@Override
	public void run() {
		Camera camera = null;
		try {
			// A stop() before the thread starts means the camera is never opened; running still
			// turns false in finally.
			if (stopped) {
				return;
			}
			camera = Camera.open();
			Camera.Parameters params = camera.getParameters();
			camera.startPreview();
			// A count of 0 loops until stopped; a negative count gives no cycles.
			for (int i = 0; !stopped && (times == 0 || i < times); i++) {
				params.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);
				camera.setParameters(params);
				pause(time_on);
				params.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
				camera.setParameters(params);
				pause(time_off);
			}
		} catch (Exception e) {
			Log.e(CONSTANT.TAG, "Flash failed", e);
		} finally {
			if (camera != null) {
				camera.stopPreview();
				camera.release();
			}
			// Set in finally, so it turns false after a failure as well.
			running = false;
		}
	}

	// Waits the given length, or less when stop() comes first.
	private synchronized void pause(int ms) throws InterruptedException {
		// Checked under the same lock stop() takes, so a stop() just before wait() is not missed.
		// A length of 0 skips waiting, because wait(0) would wait without limit.
		if (!stopped && ms > 0) {
			wait(ms);
		}
	}

	public synchronized void stop() {
		stopped = true;
		notifyAll();
	}

	public boolean isRunning() {
		return running;
	}

	public void setTime_on(int time_on) {
		this.time_on = time_on;
	}

	public void setTime_off(int time_off) {
		this.time_off = time_off;
	}
}
