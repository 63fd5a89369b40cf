/*
 * Puts the received value, cast to an Intent, into the held intent as the "flow_forward_intent"
 * extra; a value that is not an Intent throws ClassCastException.
 */
package app.nav.eta;

import android.content.Intent;

import app.data.ValueConsumer;

public final class ForwardIntentCallback implements ValueConsumer {

    public final Intent intent;

    public ForwardIntentCallback(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object forwardIntent) {
        intent.putExtra("flow_forward_intent", (Intent) forwardIntent);
    }
}
