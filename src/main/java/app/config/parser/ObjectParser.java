package app.config.parser;

import app.util.DebugFlags;

import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

public abstract class ObjectParser<T> implements Parser<T> {
    public final Set<String> requiredKeys;
    public final Set<String> optionalKeys;
    public Set<String> seenKeys;
    public Set<String> presentKeys;

    /**
     * Constructor that creates a parser for json objects with the given keys.
     * <p>Parse method expects to be called with the reader pointing to a START_OBJECT element.</p>
     * <p>Duplicate keys between required and optional keys are not supported.</p>
     *
     * @param requiredKeys The keys required to occur in the element to be successfully parsed.
     * @param optionalKeys Optional keys in the element.
     */
    public ObjectParser(final Set<String> requiredKeys, final Set<String> optionalKeys) {
        // Empty sets are stored as null, so later checks test for null instead of emptiness.
        if (requiredKeys == null || requiredKeys.isEmpty()) {
            this.requiredKeys = null;
        } else {
            this.requiredKeys = requiredKeys;
        }

        if (optionalKeys == null || optionalKeys.isEmpty()) {
            this.optionalKeys = null;
        } else {
            this.optionalKeys = optionalKeys;
        }

        // A key in both sets is rejected because it could only be routed to one handler.
        if (this.requiredKeys != null && this.optionalKeys != null) {
            final HashSet<String> duplicates = new HashSet<>(this.requiredKeys);
            duplicates.retainAll(this.optionalKeys);

            if (!duplicates.isEmpty()) {
                throw new IllegalArgumentException("Duplicate keys found in required and optional key sets: " + Arrays.toString(duplicates.toArray()));
            }
        }
    }

    @Override
    public T parse(final JsonParser reader) throws ParseException, IOException {
        // The reader must already be on START_OBJECT.
        if (reader.getCurrentToken() != JsonToken.START_OBJECT) {
            throw new ParseException("Called parse on invalid element");
        }

        try {
            start();

            // Key tracking is fresh for each call, so one instance can parse several objects one
            // after another but not concurrently.
            seenKeys = new HashSet<>();
            presentKeys = new HashSet<>();

            while (reader.nextToken() != JsonToken.END_OBJECT) {
                final String key = reader.getCurrentName();

                // A key repeated within one object fails parsing, even if it is unknown.
                if (!seenKeys.add(key)) {
                    throw new ParseException("Duplicate key in object found: " + key);
                }

                // Moves from the field name to its value, so field handlers start on the value
                // token.
                reader.nextToken();

                if (requiredKeys != null && requiredKeys.contains(key)) {
                    presentKeys.add(key);
                    parseRequiredField(key, reader);
                } else if (optionalKeys != null && optionalKeys.contains(key)) {
                    parseOptionalField(key, reader);
                } else {
                    if (DebugFlags.DEBUG_UI) {
                        // unknown keys are skipped
                    }
                    // Unknown keys have their whole value skipped, including nested objects or
                    // arrays.
                    reader.skipChildren();
                }
            }

            // Since presentKeys holds only required keys and duplicates are rejected, a size check
            // is enough to see every required key was found.
            if (requiredKeys != null && presentKeys.size() != requiredKeys.size()) {
                if (DebugFlags.DEBUG_MISSING_KEYS) {
                    final HashSet<String> missingKeys = new HashSet<>();
                    missingKeys.addAll(requiredKeys);
                    missingKeys.removeAll(presentKeys);

                    final String msg = "Required keys were missing [" + missingKeys + "], required keys found [" + presentKeys + "]";
                }
                throw new ParseException("Not all required keys were present during parsing");
            }

            return build();
        } finally {
            // Runs on success and on any exception, so tracking sets never outlive a call.
            reset();
        }
    }

    /**
     * Clears internally used fields to prevent leaking them out of scope, when
     * parse() exits, no matter what exception was thrown by this, or overriden methods.
     * <p>Override this method to reset extra resources if needed.</p>
     */
    public void reset() {
        // Subclass overrides should call this too, or the key sets stay set after parsing.
        seenKeys = null;
        presentKeys = null;
    }

    /**
     * Method called at the start of execution of parse. Override this if specific actions
     * are needed that can't be done in the constructor.
     */
    public abstract void start();

    /**
     * Method called when a key declared as required was found. If there is no data handling
     * required for certain key(s) simply call reader.skipChildren() (skip).
     *
     * @param key    The name of key currently found
     * @param reader The reader used to parse json file
     * @throws ParseException when caller's logic was incorrect
     * @throws IOException              when input was malformed
     */
    public abstract void parseRequiredField(String key, JsonParser reader) throws ParseException, IOException;

    /**
     * Method called when a key declared as optional was found. If there is no data handling
     * required for certain key(s) simply call reader.skipChildren() (skip).
     *
     * @param key    The name of key currently found
     * @param reader The reader used to parse json file
     * @throws ParseException when caller's logic was incorrect
     * @throws IOException              when input was malformed
     */
    public abstract void parseOptionalField(String key, JsonParser reader) throws ParseException, IOException;

    /**
     * Method called after all data was collected from input. Use this to instantiate the result.
     *
     * @return The instantiated object.
     * @throws ParseException when caller's logic was incorrect
     */
    public abstract T build() throws ParseException;
}
