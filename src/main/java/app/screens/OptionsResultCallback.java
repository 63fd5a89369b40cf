package app.screens;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.event.EventOption;

public final class OptionsResultCallback implements ValueConsumer<EventListener>  {

    public final EventOption[] options;

    public OptionsResultCallback(EventOption[] options) {
        this.options = options;
    }

    @Override
    public void onResult(EventListener listener) {
        // The options are wrapped into a single event and handed to the listener.
        listener.onEvent(Event2.of(options));
    }
}
