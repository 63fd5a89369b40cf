package app.core;

/**
 * Thrown when the task context is in a state that a request does not understand.
 */
public class IllegalTaskStateException extends TaskException {

    public IllegalTaskStateException(String detailMessage) {
        super(detailMessage);
    }
}
