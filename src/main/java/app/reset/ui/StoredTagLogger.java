/*
 * Turns error reports into events on an EventListener. reportError fixes the category to "Error",
 * and log then builds category, action, optional label and value properties and posts them as one
 * event.
 */
package app.reset.ui;

import d.a.a.error.ErrorReporter;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.LabelProperty;
import app.properties.ValueProperty;

import java.util.ArrayList;

/**
 * Reports errors as events. Action, label and value are passed as parameters.
 */

public class StoredTagLogger implements ErrorReporter {

    public final EventListener store;
    public final String tag;

    public StoredTagLogger(final EventListener storedInterface) {
        this.store = storedInterface;
        // The tag is fixed for every instance, and log prefixes each action with it.
        tag = "ST";
    }

    @Override
    public void reportError(final String action, final String label, final long value) {
        log("Error", action, label, value);
    }

    /**
     * Prefixes the action with the tag and posts the event while the listener is enabled.
     */
    public final void log(final String category, final String action, final String label, final long value) {
        // When the listener is not ready, the event is dropped and not queued.
        if (store.isReady()) {
            // For example, the action "Timeout" becomes "ST.Timeout".
            final String tagAction = tag + "." + action;

            final ArrayList properties = new ArrayList<>();
            properties.add(new CategoryProperty(category));
            properties.add(new ActionProperty(tagAction));
            // A null label adds no property, so the event then carries three properties instead of
            // four.
            if (label != null) {
                properties.add(new LabelProperty(label));
            }
            properties.add(new ValueProperty(value));

            store.logEvent(Event2.withDeprecated(properties));
        }
    }

}
