/*
 * Bridges an Android Handler to an RxJava emitter by forwarding every received Message as an
 * onNext event.
 */
package app.util;

import android.os.Handler;
import android.os.Message;

import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.ObservableEmitter;

public final class MessageCallback implements Handler.Callback {
    public final ObservableEmitter target;

    public final boolean handleMessage(Message msg) {
        this.target.onNext(msg);
        // Returning true tells the Handler the message is handled, so its own handleMessage is
        // skipped.
        return true;
    }

    public MessageCallback(ObservableEmitter target) {
        this.target = target;
    }
}
