package app.context.startup;

/**
 * Posted on the event bus when the user agrees to the legal notice in the startup flow.
 */
public final class StartupFlowEvent {
}
