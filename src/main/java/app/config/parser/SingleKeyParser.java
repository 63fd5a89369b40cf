package app.config.parser;

import d.e.a.a.f;
import d.e.a.a.g;
import d.e.a.a.j;

/**
 * Reads an object and keeps only the value of one key, skipping all others.
 */
public class SingleKeyParser<T> implements Parser<T> {
    public final String key;
    public final Parser<T> valueParser;

    public SingleKeyParser(final String key, final Parser<T> valueParser) {
        this.key = key;
        this.valueParser = valueParser;
    }

    @Override
    public T parse(final g reader) throws ParseException, f {
        boolean found = false;
        T result = null;

        // Unlike ObjectParser, there is no check that the reader starts on START_OBJECT; the first
        // y() advances past the current token.
        while (reader.y() != j.END_OBJECT) {
            final String currentKey = reader.g();
            reader.y();

            // If the key occurs more than once, the last value wins.
            if (key.equals(currentKey)) {
                found = true;
                result = valueParser.parse(reader);
            } else {
                reader.z();
            }
        }

        // A missing key fails parsing; a present key whose value parses to null returns null.
        if (!found) {
            throw new ParseException("Could not find required key: " + key + " in response");
        }

        return result;
    }
}
