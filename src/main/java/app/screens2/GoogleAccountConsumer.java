/*
 * Records the chosen account type on an event listener passed in as a plain value, storing it
 * under the Google account key as a dimension property whose value is the account's label.
 */
package app.screens2;

import app.event.PropertyKeys;
import app.event.EventListener;
import app.properties.DimensionProperty;
import app.data.ValueConsumer;

public final class GoogleAccountConsumer implements ValueConsumer {
    public final PropertyKeys.AccountType account;

    public GoogleAccountConsumer(PropertyKeys.AccountType accountType) {
        account = accountType;
    }

    @Override
    public final void accept(Object obj) {
        // The incoming value must be an EventListener, or the cast throws ClassCastException.
        final EventListener eventListener = (EventListener) obj;
        eventListener.put(PropertyKeys.googleAccountKey, new DimensionProperty("Google account", account.label));
    }
}
