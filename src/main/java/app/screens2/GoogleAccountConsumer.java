package app.screens2;

import app.analytics.AccountDimensions;
import app.event.EventListener;
import app.properties.DimensionProperty;
import app.data.ValueConsumer;

public final class GoogleAccountConsumer implements ValueConsumer {
    public final AccountDimensions.AccountType account;

    public GoogleAccountConsumer(AccountDimensions.AccountType accountType) {
        account = accountType;
    }

    @Override
    public final void accept(Object obj) {
        final EventListener eventListener = (EventListener) obj;
        // Records the account type label under the Google account dimension of the given listener.
        eventListener.setDimension(AccountDimensions.googleAccountKey, new DimensionProperty("Google account", account.label));
    }
}
