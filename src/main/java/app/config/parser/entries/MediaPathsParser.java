/*
 * Reads an object with two path strings, "images" and "audioSamples", and returns them as a
 * StringPair built with images first and audioSamples second. Both keys go through
 * parseRequiredField. reset clears both fields, and a key absent from the JSON leaves null in the
 * pair.
 */
package app.config.parser.entries;

import api.response.StringPair;
import app.config.parser.ObjectParser;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.Set;

public class MediaPathsParser extends ObjectParser {

    public static final Set<String> allowedKeys
        = kotlin.collections.SetsKt.setOf(new String[]{"images", "audioSamples"});
    public String images;
    public String audioSamples;

    public MediaPathsParser() {
        super(allowedKeys, null);
    }

    @Override
    public void start() {

    }

    @Override
    public void reset() {
        images = null;
        audioSamples = null;
        super.reset();
    }

    @Override
    public Object build() {
        return new StringPair(images, audioSamples);
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader) throws IOException {
        if ("images".equals(name)) {
            images = reader.getText();
        } else if ("audioSamples".equals(name)) {
            audioSamples = reader.getText();
        }
    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader) {

    }
}
