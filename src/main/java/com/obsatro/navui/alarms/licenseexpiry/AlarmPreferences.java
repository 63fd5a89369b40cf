package com.obsatro.navui.alarms.licenseexpiry;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The settings that the licence expiry alarm is kept in across reboots, with the context that
 * schedules it.
 */
public final class AlarmPreferences {
    public final Context context;
    public final SharedPreferences sharedPreferences;

    public AlarmPreferences(final Context context) {
        this.context = context;
        this.sharedPreferences = context.getSharedPreferences("com.obsatro.navui.settings", Context.MODE_PRIVATE);
    }
}
