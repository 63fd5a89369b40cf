package app.config.parser.entries;

import app.config.parser.Parser;
import d.e.a.a.g;

/**
 * Returns the reader's string value for the current token, for use as a list entry parser.
 */
public class StringValueReader implements Parser {

    @Override
    public Object parse(final g reader) {
        return reader.v();
    }
}
