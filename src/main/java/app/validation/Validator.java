package app.validation;

import java.util.List;

/**
 * Implementations return a list of errors instead of throwing, and an empty list means the input
 * passed.
 */
public interface Validator {
    public static enum ValidationError {
        INVALID_CHARACTERS, INVALID_LENGTH;
    }

    /**
     * @return list of validation errors, if list is empty, there were no errors
     */
    public List<ValidationError> validate(CharSequence input);
}
