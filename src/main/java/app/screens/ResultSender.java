package app.screens;

import android.os.Bundle;
import android.os.Message;
import android.os.Messenger;
import android.os.RemoteException;

import app.data.ValueConsumer;
import app.util.DebugFlags;

/**
 * A {@link ValueConsumer} that sends the result bundle kept in a {@link BaseScreen}'s
 * {@code arguments} to the given {@link Messenger}.
 */
public final class ResultSender implements ValueConsumer<Messenger> {

    /**
     * Construct the value consumer.
     *
     * @param owner the {@link BaseScreen} implementation.
     */
    public ResultSender(final BaseScreen owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Messenger replyTo) {

        final Bundle data = owner.arguments.getBundle("results");
        final Message message = Message.obtain();
        // With no results bundle, the message goes out with what set to 0 and null data.
        final int result = data == null ? 0 : data.getInt("resultCode");

        message.what = result;
        message.setData(data);
        try {
            // A failed send is only noted under verbose debugging; nothing is retried and the
            // result is dropped.
            replyTo.send(message);
        }
        catch (final RemoteException e) {
            if ( DebugFlags.VERBOSE ) {
                final String text = "failed to send result=" + data;
            }
        }
    }

    /**
     * Screen whose arguments hold the results.
     */
    public final BaseScreen owner;
}
