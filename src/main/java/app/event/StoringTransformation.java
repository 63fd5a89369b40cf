package app.event;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

/**
 * Transformation that adds a {@link StoredProperty} for each of its keys to the event.
 * Does not allow performing transformations with null event.
 */
public final class StoringTransformation implements Transformation2 {
    /**
     * Each key becomes one StoredProperty, appended in array order.
     */
    public final PropertyKey[] transformations;

    public StoringTransformation(PropertyKey[] transformations) {
        this.transformations = transformations;
    }

    @Override
    public final Event2 transformEvent(Event2 event) {

        // A null event throws before any property is built.
        Intrinsics.checkNotNullParameter(event, "event");

        PropertyKey[] transformations = this.transformations;

        List<Property2> properties = new ArrayList<>(transformations.length);
        for (PropertyKey transform : transformations) {
            properties.add(new StoredProperty(transform));
        }

        // With an empty key array, the result shares the original event's property list.
        return event.copyWith(properties);
    }

    @Override
    public Event2 transform(Event2 event) {
        return EventTransformations.apply(this, event);
    }

    @Override
    public Event2 apply(Event2 event) {
        return EventTransformations.apply(this, event);
    }
}
