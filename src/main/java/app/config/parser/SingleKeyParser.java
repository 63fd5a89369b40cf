/*
 * Extracts the value of one named key from a JSON object, passing that value to valueParser and
 * skipping every other member.
 */
package app.config.parser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

public class SingleKeyParser<T> implements Parser<T> {
    public final String key;
    public final Parser<T> valueParser;

    public SingleKeyParser(final String key, final Parser<T> valueParser) {
        this.key = key;
        this.valueParser = valueParser;
    }

    @Override
    public T parse(final JsonParser reader) throws ParseException, IOException {
        boolean found = false;
        T result = null;

        // The reader is expected to sit on the object's opening token. Each pass reads a field
        // name, then advances to that field's value.
        while (reader.nextToken() != JsonToken.END_OBJECT) {
            final String currentKey = reader.getCurrentName();
            reader.nextToken();

            if (key.equals(currentKey)) {
                found = true;
                // If the key appears more than once, the last occurrence wins.
                result = valueParser.parse(reader);
            } else {
                reader.skipChildren();
            }
        }

        // found tracks whether the key occurred, so a null returned by valueParser is still
        // returned as the result.
        if (!found) {
            throw new ParseException("Could not find required key: " + key + " in response");
        }

        return result;
    }
}
