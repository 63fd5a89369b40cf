package app.notification.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.welnenix.connection.NotificationChannelFactory;

public final class StartActivityChannel implements NotificationChannelFactory {
    @Override
    public NotificationChannel createChannel(Context context) {
        String channelName = context.getString(R.string.mobile_subscription_name_tomtom_navigation);
        // High importance lets this channel surface promptly; the title reuses the app name string
        // rather than a category title.
        NotificationChannel notificationChannel = new NotificationChannel("startactivity", channelName, NotificationManager.IMPORTANCE_HIGH);
        notificationChannel.setShowBadge(false);
        return notificationChannel;
    }
}
