/*
 * Android Handler callback that forwards each message's what code into the manager's
 * messageSubject. Subscribers get the integer codes in arrival order on the handler's thread.
 * Returning true marks every message as handled.
 */
package app.subscription;

import android.os.Handler;
import android.os.Message;

import kotlin.jvm.internal.Intrinsics;

public final class MessageHandlerCallback implements Handler.Callback {
    public final SubscriptionManager manager;

    @Override
    public final boolean handleMessage(Message message) {
        Intrinsics.checkNotNullParameter(message, "message");
        io.reactivex.subjects.PublishSubject<Integer> subject = this.manager.messageSubject;
        int what = message.what;
        subject.onNext(what);
        return true;
    }

    public MessageHandlerCallback(SubscriptionManager manager) {
        super();
        this.manager = manager;
    }
}
