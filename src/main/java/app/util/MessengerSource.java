package app.util;

import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.data.ValueConsumer;
import m0.a.h0.e.e.h;
import m0.a.q;

public class MessengerSource {
  public final Looper looper;

  public MessengerSource(Looper looper) {
    this.looper = looper;
  }

  /**
   * Each call builds a new subscriber from this source and the given consumer, which receives the
   * Messenger.
   */
  public q<Message> observeMessages(ValueConsumer<Messenger> messengerConsumer) {
    return new h<>(
        new MessengerSubscriber(this, messengerConsumer)
    );
  }
}
