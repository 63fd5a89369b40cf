/*
 * Logs one event, built from the same stored Property2 options array, to each EventListener passed
 * in.
 */
package app.screens;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.Property2;

public final class OptionsResultCallback implements ValueConsumer<EventListener>  {

    public final Property2[] options;

    public OptionsResultCallback(Property2[] options) {
        this.options = options;
    }

    @Override
    public void accept(EventListener listener) {
        listener.logEvent(Event2.of(options));
    }
}
