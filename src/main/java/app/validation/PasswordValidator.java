/*
 * Checks a password's length and allowed characters and returns every rule it breaks, so one input
 * can produce both errors.
 */
package app.validation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Provides verification for string containing password.
 */
public class PasswordValidator implements Validator {
    /**
     * Allows only ASCII letters, digits, space and the listed punctuation, at least one character,
     * anchored at both ends.
     */
    public static final Pattern passwordPattern = Pattern.compile(
            "^" +

                    "[A-Za-z0-9 !\"#$%&'()*+,./:;<=>?@\\[\\]^_`{|}" +
                    "\\\\~-]+$");

    @Override
    public List<ValidationError> validate(CharSequence password) {

        final ValidationError invalidLength = ValidationError.INVALID_LENGTH;
        final List<ValidationError> validationErrors = new ArrayList<>();

        // Null or empty input returns INVALID_LENGTH at once, without the character check.
        if (TextUtils.isEmpty(password)) {

            validationErrors.add(invalidLength);
            return validationErrors;
        }

        // The length range is 6 to 32 inclusive; "abc" gets INVALID_LENGTH, and a 3-character
        // string with an accented letter also gets INVALID_CHARACTERS.
        if (password.length() < 6 || password.length() > 32) {
            validationErrors.add(invalidLength);
        }

        // Runs even after a length failure, so both errors can be returned together.
        if (!passwordPattern.matcher(password).matches()) {
            validationErrors.add(ValidationError.INVALID_CHARACTERS);
        }
        return validationErrors;
    }
}
