package app.context.events;

/**
 * Posted on the event bus when the application is being closed.
 */
public final class CloseApplicationEvent {
}
