package app.config.parser;

import app.util.Preconditions;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.util.LinkedList;
import java.util.List;

public class ListParser<T> implements Parser<List<T>> {
    public final Parser<T> elementParser;

    /**
     * Constructor that creates a parser for lists based on a parser for the element type.
     * <p>Parse method expects to be called with the reader pointing to a START_ARRAY element.</p>
     *
     * @param elementParser A Parser instance for the type of sequence elements
     */
    public ListParser(final Parser<T> elementParser) {
        Preconditions.requireNonNull(elementParser);
        this.elementParser = elementParser;
    }

    @Override
    public List<T> parse(final JsonParser reader) throws ParseException, IOException {
        // The reader must already be on START_ARRAY; this method does not advance to it.
        if (reader.getCurrentToken() != JsonToken.START_ARRAY) {
            throw new ParseException("Called StringArrayParser.parse() on invalid element");
        }

        // Elements keep input order; rejected elements are dropped.
        final List<T> result = new LinkedList<>();

        // Each y() advances to the next element's first token, which elementParser must consume
        // fully before the next pass.
        while (reader.nextToken() != JsonToken.END_ARRAY) {
            final T element = elementParser.parse(reader);
            if (accept(element)) {
                result.add(element);
            }
        }

        return result;
    }

    /**
     * Method can be overridden by classes inheriting from this to filter values.
     * Default accepts anything.
     *
     * @param element The element to evaluate
     * @return true if the element should be included in the list, false otherwise.
     */
    public boolean accept(final T element) {
        // Override to drop elements; every element is already parsed before accept is called.
        return true;
    }
}
