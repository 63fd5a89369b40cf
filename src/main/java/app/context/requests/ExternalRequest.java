package app.context.requests;

/**
 * A request that a screen hands to an external activity, and whose result comes back to it.
 */
public interface ExternalRequest {
}
