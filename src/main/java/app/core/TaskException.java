/*
 * Unchecked exception with three RuntimeException constructors: cause only, message only, or
 * message and cause.
 */
package app.core;

public class TaskException extends RuntimeException {

    public TaskException(Throwable cause) {
        super(cause);
    }

    public TaskException(String detailMessage) {
        super(detailMessage);
    }

    public TaskException(String detailMessage, Throwable cause) {
        super(detailMessage, cause);
    }
}
