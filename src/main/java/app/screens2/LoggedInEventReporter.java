/*
 * Stateless shared consumer: given an EventListener, it logs one event whose category is the
 * account and whose action says the user logged into an existing account.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;

public final class LoggedInEventReporter implements ValueConsumer {
    /**
     * It holds no state, so this single instance serves every caller.
     */
    public static final LoggedInEventReporter INSTANCE = new LoggedInEventReporter();

    @Override
    public final void accept(Object obj) {
        ((EventListener) obj).logEvent(Event2.of(new ValueProperty[]{new CategoryProperty("Navora Account"), new ActionProperty("User logged into existing account")}));
    }
}
