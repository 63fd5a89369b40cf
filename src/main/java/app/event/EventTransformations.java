/*
 * Static helpers that run a Transformation2 on an event: the typed overload null-checks the event
 * and calls transformEvent, while the Object overload casts the argument and calls transform.
 */
package app.event;

import app.util.Preconditions;

public final class EventTransformations {

    /**
     * Does not allow a null event.
     */
    public static Event2 apply(Transformation2 transformation, Event2 event) {
        Preconditions.requireNonNullWithMessage(event, "EventTransformation.apply does not accept null event!");

        return transformation.transformEvent(event);
    }

    public static Object apply(Transformation2 transformation, Object event) {
        // A non-Event2 argument fails here with ClassCastException.
        return transformation.transform((Event2) event);
    }
}
