package app.subscription;

import android.os.Handler;
import android.os.Message;

import o0.v.c.k;

public final class MessageHandlerCallback implements Handler.Callback {
    public final SubscriptionManager manager;

    /**
     * Publishes only message.what and always reports the message as handled.
     */
    @Override
    public final boolean handleMessage(Message message) {
        k.e(message, "message");
        m0.a.o0.b<Integer> subject = this.manager.messageSubject;
        int what = message.what;
        subject.n(what);
        return true;
    }

    public MessageHandlerCallback(SubscriptionManager manager) {
        super();
        this.manager = manager;
    }
}
