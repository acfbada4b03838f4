/*
 * Replacement for the part of Play services' GooglePlayServicesUtil that the deferred lifecycle
 * helper calls: status 0 when the package com.google.android.gms is installed, else 1 (missing),
 * with the message, the button text and the intent that resolves the status.
 */
package com.google.android.gms.common;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

public class GooglePlayServicesUtil {
    private static final String PACKAGE = "com.google.android.gms";

    public static int isGooglePlayServicesAvailable(Context context) {
        try {
            // Checks installation only; the real one also rejects an outdated, disabled or wrongly
            // signed package.
            context.getPackageManager().getPackageInfo(PACKAGE, 0);
            return 0;
        } catch (PackageManager.NameNotFoundException e) {
            return 1;
        }
    }

    // The message for a status.
    public static String getErrorMessage(Context context, int status) {
        return status == 0 ? "Google Play services is available."
                : "This app needs Google Play services, which is missing from your phone.";
    }

    // The text of the button that resolves a status, or null when there is nothing to resolve.
    public static String getErrorButtonText(Context context, int status) {
        return status == 0 ? null : "Get Google Play services";
    }

    // The intent that resolves a status: the store page of Google Play services.
    public static Intent getErrorResolutionIntent(int status) {
        return new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + PACKAGE));
    }
}
