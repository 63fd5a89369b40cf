/*
 * Logs an initial-rating event to the EventListener it receives. The rating value fills the
 * INITIAL_RATING_RESPONSE dimension, the rating key becomes the action, and the category is
 * Rating.
 */
package app.screens2;

import app.data.ValueConsumer;
import app.event.Event2;
import app.event.EventListener;
import app.properties.ActionProperty;
import app.properties.CategoryProperty;
import app.properties.DimensionProperty;

public final class InitialRatingEventSender implements ValueConsumer {
    public final String ratingKey;
    public final String ratingValue;

    @Override
    public final void accept(Object value) {
        EventListener listener = (EventListener) value;
        // Nothing is logged if either string is empty. A null string would throw here instead.
        if (!this.ratingKey.isEmpty() && !this.ratingValue.isEmpty()) {
            Event2 event = Event2.of(new DimensionProperty("INITIAL_RATING_RESPONSE", this.ratingValue), new CategoryProperty("Rating"), new ActionProperty(this.ratingKey));
            listener.logEvent(event);
        }

    }

    public InitialRatingEventSender(String ratingKey, String ratingValue) {
        this.ratingKey = ratingKey;
        this.ratingValue = ratingValue;
    }
}
