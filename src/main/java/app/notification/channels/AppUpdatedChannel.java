package app.notification.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.welnenix.connection.NotificationChannelFactory;

public final class AppUpdatedChannel implements NotificationChannelFactory {
    @Override
    public NotificationChannel createChannel(Context context) {
        String channelName = context.getString(R.string.mobile_subscription_updated_new_version_notification_title);
        // High importance, so posts here can pop up as heads-up notifications; the id
        // "app_updated" must stay stable once channels exist.
        NotificationChannel notificationChannel = new NotificationChannel("app_updated", channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setShowBadge(true);
        return notificationChannel;
    }
}
