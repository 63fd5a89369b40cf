/*
 * Reports an account-created analytics event: accept casts its argument to an EventListener and
 * logs one event carrying a category property and an action property.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;

public final class AccountCreatedReporter implements ValueConsumer {
    @Override
    public final void accept(Object o) {
        ((EventListener) o).logEvent(Event2.of(new ValueProperty[]{new CategoryProperty("Acme Account"),
                                                      new ActionProperty("User created new account")}));

    }

    /**
     * Stateless, so this one shared instance can serve every caller.
     */
    public static final AccountCreatedReporter instance = new AccountCreatedReporter();
}
