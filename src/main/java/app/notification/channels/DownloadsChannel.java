/*
 * Creates the notification channel for download notifications, with the fixed id "downloads" and a
 * localized title.
 */
package app.notification.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.welnenix.connection.NotificationChannelFactory;

public class DownloadsChannel implements NotificationChannelFactory {
    @Override
    public NotificationChannel createChannel(Context context) {
        // The title is resolved through the passed context, so it uses that context's resources
        // and locale.
        String channelName = context.getString(R.string.mobile_notification_category_downloads_title);
        // Low importance: no sound or heads-up, and no badge, so download progress stays quiet.
        NotificationChannel notificationChannel = new NotificationChannel("downloads", channelName, NotificationManager.IMPORTANCE_LOW);
        notificationChannel.setShowBadge(false);
        return notificationChannel;
    }
}
