/*
 * Checked exception that parsers throw when input does not match expectations, optionally wrapping
 * a cause.
 */
package app.config.parser;

public class ParseException extends Exception {

    public ParseException(final String itemName, final Throwable cause) {
        super(itemName, cause);
    }

    public ParseException(final String error) {
        super(error);
    }
}
