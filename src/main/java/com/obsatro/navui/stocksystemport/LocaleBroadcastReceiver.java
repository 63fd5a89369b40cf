/*
 * On API 26 and later, looks up the notification channel with id stock_channel_id and, if it
 * exists, rewrites its name and description from the current string resources so they follow the
 * active locale.
 */
package com.obsatro.navui.stocksystemport;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import com.obsatro.gplay.navapp.nds.R;

import app.util.DebugFlags;

/**
 * Broadcast receiver that listens for changes to the locale and makes sure that the notification
 * channel has the right name and description.
 *
 */
public class LocaleBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        boolean debugLogging = DebugFlags.DEBUG_LOGGING;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Object systemService = context.getSystemService("notification");
            NotificationManager notificationManager = (NotificationManager) systemService;
            NotificationChannel notificationChannel = notificationManager.getNotificationChannel("stock_channel_id");
            // A missing channel is left alone; this receiver renames but never creates one.
            if (notificationChannel != null) {
                notificationChannel.setName(context.getString(R.string.navui_channel_name));
                notificationChannel.setDescription(context.getString(R.string.navui_channel_description));
                // Registering an existing channel id again updates its name and description.
                notificationManager.createNotificationChannel(notificationChannel);
            }
        }
    }
}
