package app.context.events;

/**
 * Posted on the event bus when the information sharing consent flow has finished.
 */
public final class InformationSharingConsentFlowFinishedEvent {
}
