/*
 * Value consumer that takes a Messenger and sends it the Message captured at construction. A
 * RemoteException from the send is caught and dropped, so a failed delivery has no further effect.
 * The stored ContinueClickListener is only null-checked before sending.
 */
package app.screens2;

import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.data.ValueConsumer;

import java.util.Objects;

public final class MessageSender implements ValueConsumer {

    public final WhatsNewScreenController.ContinueClickListener target;

    public final Message message;

    public MessageSender(final WhatsNewScreenController.ContinueClickListener target, final Message message) {
        this.target = target;
        this.message = message;
    }

    @Override
    public final void accept(final Object o) {
        final WhatsNewScreenController.ContinueClickListener listener = this.target;
        final Message message = this.message;
        final Messenger messenger = (Messenger)o;
        Objects.requireNonNull(listener);
        try {
            messenger.send(message);
        }
        catch (RemoteException ex) {}
    }
}
