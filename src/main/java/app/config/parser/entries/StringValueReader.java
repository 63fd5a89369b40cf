/*
 * Returns the text of the reader's current token as the parsed value, without advancing the
 * reader.
 */
package app.config.parser.entries;

import app.config.parser.Parser;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

public class StringValueReader implements Parser {

    @Override
    public Object parse(final JsonParser reader) throws IOException {
        return reader.getText();
    }
}
