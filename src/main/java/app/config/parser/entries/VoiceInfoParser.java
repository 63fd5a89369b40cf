/*
 * Reads a voice-info object with a "locale" string and a "gender" boolean, and builds a
 * LocaleConfig from them. Both keys go through parseRequiredField. build turns an
 * IllegalArgumentException from the LocaleConfig constructor into a ParseException, so invalid
 * values surface as the parser's own error type.
 */
package app.config.parser.entries;

import api.response.LocaleConfig;
import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;

import java.util.Set;

public class VoiceInfoParser extends ObjectParser {

    public static final Set<String> allowedKeys
        = kotlin.collections.SetsKt.setOf(new String[]{"locale", "gender"});

    public String locale;
    public boolean gender;

    public VoiceInfoParser() {
        super(allowedKeys, null);
    }

    @Override
    public void start() {
        locale = null;
    }

    @Override
    public void reset() {
        locale = null;
        super.reset();
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader)
            throws IOException {

        if ("locale".equals(name)) {
            locale = reader.getText();
        } else if ("gender".equals(name)) {
            // getBooleanValue throws if the token is not a JSON boolean.
            gender = reader.getBooleanValue();
        }

    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader) {

    }

    @Override
    public Object build() throws ParseException {
        try {
            return new LocaleConfig(locale, gender);
        } catch (final IllegalArgumentException invalidVoiceInfo) {
            throw new ParseException("Voice info could not be instantiated");
        }
    }
}
