package app.notification.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.welnenix.connection.NotificationChannelFactory;

public final class RemindersChannel implements NotificationChannelFactory {
    @Override
    public NotificationChannel createChannel(Context context) {
        // Default importance plays sound; badges are shown so pending reminders appear on the
        // launcher icon.
        NotificationChannel notificationChannel = new NotificationChannel("reminders", context.getString(R.string.mobile_notification_category_reminders_title), NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setShowBadge(true);
        return notificationChannel;
    }
}
