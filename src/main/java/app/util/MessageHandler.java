package app.util;

import android.os.Handler;
import android.os.Message;

public final class MessageHandler implements Handler.Callback {
    public static final MessageHandler INSTANCE = new MessageHandler();

    @Override
    public final boolean handleMessage(Message message) {
        boolean it = ActionStats.loggingEnabled;
        int i = message.what;
        boolean z = true;
        if (i != 1) {
            z = false;
        } else {
            Object obj = message.obj;
            ActionStats.recordEvent((AnalyticsEvent) obj);
        }
        return z;
    }
}
