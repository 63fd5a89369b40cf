package app.welnenix.connection;

import android.app.NotificationChannel;
import android.content.Context;

/**
 * Creates the notification channel to use for a given context.
 */
public interface NotificationChannelFactory {

  /**
   * Returns a notification channel for the given Context.
   */
  NotificationChannel createChannel(Context context);
}
