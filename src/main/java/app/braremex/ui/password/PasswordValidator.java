package app.braremex.ui.password;

/**
 * The wake-up word of voice control.
 */
public interface PasswordValidator {

    /** The wake-up word as shown to the user. */
    String getDescription();

    /** Whether the wake-up word can be replaced by a custom phrase. */
    boolean isEmpty();
}
