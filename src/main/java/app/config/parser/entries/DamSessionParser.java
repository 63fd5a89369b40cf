/*
 * Reads a session object holding a session id string and an array of supported service names, and
 * builds a Session from them. parseRequiredField stores the id directly and walks the array token
 * by token to collect the services. reset clears both fields, and build passes them through
 * unchecked, so a key absent from the JSON becomes null.
 */
package app.config.parser.entries;

import api.response.Session;
import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

public class DamSessionParser extends ObjectParser {

    public static final Set<String> allowedKeys
        = new HashSet<>(Arrays.asList("damSessionId", "supportedServices"));

    public String damSessionId;
    public List<String> supportedServices;

    public DamSessionParser() {
        super(allowedKeys, null);
    }

    @Override
    public void start() {

    }

    @Override
    public void reset() {
        damSessionId = null;
        supportedServices = null;
        super.reset();
    }

    @Override
    public Object build() {
        return new Session(damSessionId, supportedServices);
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader)
            throws ParseException, IOException {
        if ("damSessionId".equals(name)) {
            damSessionId = reader.getText();
        } else if ("supportedServices".equals(name)) {
            // The reader must be on the array's opening token; any other value for
            // "supportedServices" is rejected with a ParseException.
            if (reader.getCurrentToken() != JsonToken.START_ARRAY) {
                throw new ParseException("Called StringArrayParser.parse() on invalid element");
            }
            final LinkedList<String> services = new LinkedList<>();
            // Each nextToken steps to the next element and its text is appended in order until the
            // closing bracket; for ["a","b"] the list is a, b, and an empty array gives an empty
            // list rather than null.
            while (reader.nextToken() != JsonToken.END_ARRAY) {
                services.add(reader.getText());
            }
            supportedServices = services;
        }

    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader) {

    }
}
