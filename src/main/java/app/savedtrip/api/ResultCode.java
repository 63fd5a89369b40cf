package app.savedtrip.api;

/**
 * Result of a saved trip store operation, passed to a ListResponseHandler.
 */
public enum ResultCode {
    /**
     * Marks a successful result.
     */
    Success,
    // Marks the result of a malformed query.
    InvalidQuery,
    // Mark an internal error result.
    InternalError
}
