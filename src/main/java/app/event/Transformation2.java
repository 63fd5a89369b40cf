package app.event;

import app.data.Mapper;

/**
 * Transformation for {@link Event2} objects.
 */
public abstract interface Transformation2 extends Mapper<Event2, Event2> {
    /**
     * Both methods map one Event2 to another.
     */
    Event2 transform(Event2 event);

    Event2 transformEvent(Event2 event);
}
