/*
 * Declares a broadcast receiver that accepts any delivered intent and takes no action on it.
 */
package com.obsatro.navui.alarms.licenseexpiry;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class LicenseExpiryNotificationManager extends BroadcastReceiver {
    /** Intentionally does nothing. */
    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
