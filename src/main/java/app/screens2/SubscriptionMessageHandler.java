/*
 * Handles messages for the paywall screen. A restored subscription notifies the screen of a
 * purchase. A closed dialog clears the screen's errorShown flag and reloads subscriptions. Any
 * other message id returns false, so the Handler falls back to its own handleMessage.
 */
package app.screens2;

import android.os.Handler;
import android.os.Message;

import com.obsatro.gplay.navapp.nds.R;

import java.util.Objects;

public final class SubscriptionMessageHandler implements Handler.Callback {
    public final PaywallScreen2 host;

    public SubscriptionMessageHandler(PaywallScreen2 paywallScreen2) {
        this.host = paywallScreen2;
    }

    @Override // android.os.Handler.Callback
    public final boolean handleMessage(Message message) {
        PaywallScreen2 paywallScreen2 = this.host;
        Objects.requireNonNull(paywallScreen2);
        int what = message.what;
        boolean handled = true;
        if (what == R.id.MESSAGE_RESULT_SUBSCRIPTION_RESTORED) {
            paywallScreen2.notifyPurchased();
        } else if (what == R.id.MESSAGE_DIALOG_CLOSED) {
            paywallScreen2.errorShown = false;
            paywallScreen2.loadSubscriptions();
        } else {
            handled = false;
        }
        return handled;
    }
}
