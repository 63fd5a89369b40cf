package app.notification.channels;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.Context;

import com.obsatro.gplay.navapp.nds.R;

import app.welnenix.connection.NotificationChannelFactory;

public class RunningServicesChannel implements NotificationChannelFactory {
    @Override
    public NotificationChannel createChannel(Context context) {
        String channelName = context.getString(R.string.mobile_notification_category_running_services_title);
        // Default importance would normally play a sound, so the sound is cleared below; the id
        // spells this out and must not change once created.
        NotificationChannel notificationChannel = new NotificationChannel("runningservices_default_importance_no_sound", channelName, NotificationManager.IMPORTANCE_DEFAULT);
        notificationChannel.setSound(null, null);
        notificationChannel.setShowBadge(false);
        return notificationChannel;
    }
}
