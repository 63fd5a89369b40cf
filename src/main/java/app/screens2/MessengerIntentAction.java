/*
 * Consumer that stores a received Messenger in its intent under the key messenger, the same key
 * that MessengerExtractor reads from a Bundle.
 */
package app.screens2;

import android.content.Intent;
import android.os.Messenger;

import app.data.ValueConsumer;

public final class MessengerIntentAction implements ValueConsumer {
    public final Intent intent;

    public MessengerIntentAction(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object obj) {
        this.intent.putExtra("messenger", (Messenger) obj);
    }
}
