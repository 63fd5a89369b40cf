package app.api.events;

/**
 * Posted on the event bus when the content installation has completed.
 */
public final class InstallCompletedEvent {
}
