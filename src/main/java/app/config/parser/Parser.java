package app.config.parser;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;

/**
 * Interface for classes capable of parsing input into a type.
 *
 * @param <T> Type of result that parser returns
 */
public interface Parser<T> {
    /**
     * Parses the json reader and returns an object of type T.
     * Caller must validate the stream's current position before parsing and leaves it at
     * the end of the object.
     *
     * @param reader Reader of the input json
     * @return The parsed data
     * @throws ParseException when caller's logic was incorrect
     * @throws IOException              when input was malformed
     */
    T parse(JsonParser reader) throws ParseException, IOException;
}
