/*
 * Re-arms a one-shot alarm after the device finishes booting, but only when the shared preferences
 * flag for the expiry alarm is true. The fire time comes from the stored expiry date: seven days
 * earlier, at 19:00 local time. When the alarm fires, it broadcasts the show-expiry-notification
 * action to LicenseExpiryNotificationManager. Any broadcast other than boot-completed throws an
 * IllegalArgumentException.
 */
package com.obsatro.navui.alarms.licenseexpiry;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;

import java.util.Calendar;

/**
 * <p>This receiver reschedules the license expiry notification alarm after reboot (the alarm was
 * not persisted across reboots).</p>
 */
public class LicenseExpiryAlarmRescheduler extends BroadcastReceiver {

    @Override
    public void onReceive(final Context context, final Intent intent) {
        if (Intent.ACTION_BOOT_COMPLETED.equals(intent.getAction())) {
            AlarmPreferences preferences =
                    new AlarmPreferences(context);
            // The flag defaults to false, so nothing is rescheduled until something has stored it
            // as true.
            if (preferences.sharedPreferences.getBoolean("com.obsatro.mobile.settings.MOBILE_SCHEDULE_LICENSE_EXPIRY_NOTIFICATION_ALARM", false)) {
                // A missing date falls back to 0, the epoch, so the computed fire time then lies
                // in the past.
                long expiryDate = preferences.sharedPreferences.getLong("com.obsatro.mobile.setting.SUBSCRIPTION_NOTIFICATION_EXPIRY_DATE", 0L);
                // Store the stored expiry date and the scheduled flag again
                SharedPreferences.Editor dateEditor = preferences.sharedPreferences.edit();
                dateEditor.putLong("com.obsatro.mobile.setting.SUBSCRIPTION_NOTIFICATION_EXPIRY_DATE", expiryDate);
                dateEditor.apply();
                SharedPreferences.Editor scheduledEditor = preferences.sharedPreferences.edit();
                scheduledEditor.putBoolean("com.obsatro.mobile.settings.MOBILE_SCHEDULE_LICENSE_EXPIRY_NOTIFICATION_ALARM", true);
                scheduledEditor.apply();
                Calendar scheduleTime = Calendar.getInstance();
                scheduleTime.setTimeInMillis(expiryDate);
                // Example: an expiry on day 20 at 10:30 gives day 13 at 19:00; seconds and
                // milliseconds are not cleared, so they carry over from the expiry timestamp.
                scheduleTime.add(Calendar.DAY_OF_MONTH, -7);
                scheduleTime.set(Calendar.HOUR_OF_DAY, 19);
                scheduleTime.set(Calendar.MINUTE, 0);
                long firetimeMs = scheduleTime.getTimeInMillis();
                Intent startReminderRecieverIntent = new Intent("com.obsatro.navui.mobilelicensekit.ACTION_SHOW_EXPIRY_NOTIFICATION");
                startReminderRecieverIntent.setClass(preferences.context, LicenseExpiryNotificationManager.class);
                // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent, so set()
                // replaces any earlier alarm for it instead of adding a second one.
                PendingIntent preRouteOverviewAlarmIntent = PendingIntent.getBroadcast(preferences.context, 0, startReminderRecieverIntent, PendingIntent.FLAG_UPDATE_CURRENT);
                AlarmManager manager = (AlarmManager)preferences.context.getSystemService(Context.ALARM_SERVICE);
                // RTC uses wall-clock time and does not wake the device.
                manager.set(AlarmManager. RTC, firetimeMs, preRouteOverviewAlarmIntent);
            }
        } else {
            throw new IllegalArgumentException("Unknown action: " + intent.getAction());
        }
    }
}
