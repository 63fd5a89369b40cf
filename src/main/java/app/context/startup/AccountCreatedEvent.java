package app.context.startup;

/**
 * Posted on the event bus when an account has been created in the startup flow.
 */
public final class AccountCreatedEvent {
}
