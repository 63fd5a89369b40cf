/*
 * Checked exception carrying a message, used to report decoding failures.
 */
package app.audio.error;

@SuppressWarnings("unused")
public class DecodeException extends Exception {
    public DecodeException(String message) {
        super(message);
    }
}
