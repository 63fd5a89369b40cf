package app.config.parser.entries;

import api.response.Session;
import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import d.e.a.a.g;
import d.e.a.a.j;

import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

/**
 * Parses a session object whose service list is read inline rather than by a separate parser.
 */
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
    public void parseRequiredField(final String name, final g reader)
            throws ParseException {
        if ("damSessionId".equals(name)) {
            damSessionId = reader.v();
        } else if ("supportedServices".equals(name)) {
            // The value must begin with '['; any other token ends parsing with a ParseException.
            if (reader.m() != j.START_ARRAY) {
                throw new ParseException("Called StringArrayParser.parse() on invalid element");
            }
            final LinkedList<String> services = new LinkedList<>();
            // Each element is read as a string until the closing ']'; an empty array yields an
            // empty list, not null.
            while (reader.y() != j.END_ARRAY) {
                services.add(reader.v());
            }
            supportedServices = services;
        }

    }

    @Override
    public void parseOptionalField(final String name, final g reader) {

    }
}
