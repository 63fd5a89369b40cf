package app.api.events;

/**
 * Posted on the event bus when the content download screen closes and content selection is to open.
 */
public final class OpenContentSelectionEvent {
}
