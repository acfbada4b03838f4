/*
 * Stand-in for the ad SDK's dialog: made with the activity, it shows nothing.
 */
package utils.act.core;

import android.app.Activity;

public class SDialog {

	public SDialog(Activity activity) {
	}
}
