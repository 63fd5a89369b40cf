/*
 * Checks that a string looks like an email address and returns the list of failed rules, which is
 * empty when the input passes.
 */
package app.validation;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Provides verification for string containing email.
 */
public class EmailValidator implements Validator {
    public static final Pattern emailPattern = Pattern.compile(
            //Local part
            "^[A-Za-z0-9#$%'*+/=?^_`{|}~-]+" +
                    "(?:\\.[A-Za-z0-9#$%'*+/=?^_`{|}~-]+)*" +
            //@ followed by domain part
            "@[A-Za-z0-9_+*-]+(?:\\.[A-Za-z0-9_+*-]+)+$");

    @Override
    public List<ValidationError> validate(CharSequence password) {
        final List<ValidationError> validationErrors = new ArrayList<>();

        // Null or empty input reports INVALID_LENGTH alone and skips the pattern check.
        if (TextUtils.isEmpty(password)) {
            validationErrors.add(ValidationError.INVALID_LENGTH);
            return validationErrors;
        }
        // Any pattern mismatch is reported as INVALID_CHARACTERS.
        if (!emailPattern.matcher(password).matches()) {
            validationErrors.add(ValidationError.INVALID_CHARACTERS);
        }
        return validationErrors;
    }
}
