/*
 * Turns a messenger registration into an Observable source: each subscription builds a Handler
 * whose MessageCallback feeds that subscriber's emitter, and hands a Messenger wrapping it to the
 * registrar.
 */
package app.util;

import android.os.Handler;
import android.os.Messenger;

import app.data.ValueConsumer;

public final class MessengerSubscriber
        implements io.reactivex.ObservableOnSubscribe
{
        public final MessengerSource owner;

        public final ValueConsumer registrar;

        @Override
        public final void subscribe(io.reactivex.ObservableEmitter emitter)
        {
            // A new Handler per subscription gives each emitter its own Messenger, and its
            // messages are handled on the owner's looper thread.
            Handler handler = new Handler(owner.looper, new MessageCallback(emitter));
            registrar.accept(new Messenger(handler));
        }

        public MessengerSubscriber(    MessengerSource owner,
                              ValueConsumer registrar) {
            this.owner = owner;
            this.registrar = registrar;
        }
    }
