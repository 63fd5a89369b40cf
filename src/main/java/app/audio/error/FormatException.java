/*
 * Checked exception with a message, raised when header bytes fail validation.
 */
package app.audio.error;

@SuppressWarnings("unused")
public class FormatException extends Exception {
    public FormatException(String msg) {
        super(msg);
    }
}
