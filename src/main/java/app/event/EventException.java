/*
 * Checked exception carrying only a message, used for failures when looking up properties on an
 * Event2.
 */
package app.event;

public class EventException extends Exception {
    public EventException(String message) {
        super(message);
    }
}
