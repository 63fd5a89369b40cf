/*
 * Logs one event to the given EventListener, with category Initialisation and the stored message
 * as its action. The message is captured at construction, so the consumer can be applied later.
 */
package app.startup.hooks;

import app.properties.CategoryProperty;
import app.properties.ActionProperty;
import app.event.Event2;
import app.event.EventListener;
import app.event.ValueProperty;
import app.data.ValueConsumer;

public final class InitialisationErrorReporter implements ValueConsumer<EventListener> {
    public final String message;

    public InitialisationErrorReporter(String message) {
        this.message = message;
    }

    @Override
    public final void accept(EventListener eventListener) {
        eventListener.logEvent(Event2.of((ValueProperty<?>[]) new ValueProperty[]{
                new CategoryProperty("Initialisation"),
                new ActionProperty(this.message)}));
    }
}
