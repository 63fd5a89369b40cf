package app.context.events;

/**
 * Posted on the event bus when the user clears the active route.
 */
public final class ClearRouteEvent {
}
