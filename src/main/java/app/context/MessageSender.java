/*
 * Value consumer that sends the given Messenger an empty Message that carries only the stored what
 * code.
 */
package app.context;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.data.ValueConsumer;

public final class MessageSender implements ValueConsumer {

    public final int what;

    public MessageSender(int what) {
        this.what = what;
    }

    @Override
    public final void accept(Object x) {
        final int what = this.what;
        final Messenger messenger = (Messenger) x;
        final Message message = Message.obtain();
        message.what = what;
        // A RemoteException from send is swallowed, so the caller gets no sign that delivery
        // failed.
        try {
            messenger.send(message);
        }
        catch (RemoteException ignored) {
        }
    }
}
