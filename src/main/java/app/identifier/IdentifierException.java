/*
 * Checked exception that identifier sources throw when they cannot produce an identifier,
 * optionally wrapping the cause.
 */
package app.identifier;

public class IdentifierException extends Exception {
    public IdentifierException(String message) {
        super(message);
    }

    public IdentifierException(String message, Throwable cause) {
        super(message, cause);
    }
}
