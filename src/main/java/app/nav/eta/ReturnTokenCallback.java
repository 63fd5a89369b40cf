/*
 * Puts the received value, cast to a String, into the held intent as the
 * "return_to_screen_starting_flow_token" extra; a value that is not a String throws
 * ClassCastException.
 */
package app.nav.eta;

import android.content.Intent;

import app.data.ValueConsumer;

public final class ReturnTokenCallback implements ValueConsumer {

    public final Intent intent;

    public ReturnTokenCallback(Intent intent) {
        this.intent = intent;
    }

    @Override
    public final void accept(Object token) {
        intent.putExtra("return_to_screen_starting_flow_token", (String) token);
    }
}
