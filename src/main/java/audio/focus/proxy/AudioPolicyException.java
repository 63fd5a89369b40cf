/*
 * Checked exception that a request throws for a policy outcome it cannot handle.
 */
package audio.focus.proxy;

public class AudioPolicyException extends Exception {
    public AudioPolicyException(String message) {
        super(message);
    }
}
