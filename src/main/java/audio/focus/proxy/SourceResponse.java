package audio.focus.proxy;

/**
 * Holds 6 possible responses for policy checking between two
 * sources at context switch
 */

public enum SourceResponse {

    /**
     * Only RESP_ALLOW_LOSS and RESP_ALLOW_REMOVE make SourceStack.insertProxy place a source.
     * Every other value, including RESP_NE, falls through to the bottom of the stack.
     */
    RESP_ALLOW, // Keep Old source and connect second source to context
    RESP_ALLOW_LOSS, // Put first in disconnect state and connect second source to context
    RESP_ALLOW_REMOVE, // Disconnect the first source and connect the second source to context
    RESP_DENY, // Deny the switch to the second source
    RESP_NE,
    RESP_INVALID;
}
