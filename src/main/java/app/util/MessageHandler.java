/*
 * Handler callback that passes messages with what 1 to ActionStats.recordEvent.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler implements Handler.Callback {
    public static final MessageHandler INSTANCE = new MessageHandler();

    @Override
    public final boolean handleMessage(Message message) {
        boolean loggingEnabled = ActionStats.loggingEnabled;
        int what = message.what;
        boolean handled = true;
        // Returning false for any other what lets the Handler fall back to its own handleMessage.
        if (what != 1) {
            handled = false;
        } else {
            Object event = message.obj;
            // obj must be an AnalyticsEvent, or the cast throws.
            ActionStats.recordEvent((AnalyticsEvent) event);
        }
        return handled;
    }
}
