/*
 * Offers a Looper-backed RxJava Observable of Messages.
 */
package app.util;

import android.os.Looper;
import android.os.Message;
import android.os.Messenger;

import app.data.ValueConsumer;
import io.reactivex.internal.operators.observable.ObservableCreate;
import io.reactivex.Observable;

public class MessengerSource {
  public final Looper looper;

  public MessengerSource(Looper looper) {
    this.looper = looper;
  }

  public Observable<Message> observeMessages(ValueConsumer<Messenger> messengerConsumer) {
    // ObservableCreate runs the subscriber's logic once per observer, so nothing starts before
    // subscription.
    return new ObservableCreate<>(
        new MessengerSubscriber(this, messengerConsumer)
    );
  }
}
