/*
 * Reads a JSON object holding an access token, a refresh token and the access token's lifetime,
 * and turns it into a UamAuthenticationResult. The three keys go to ObjectParser as its first key
 * set, with no second set. parseRequiredField stores each value in a public field as its name
 * comes up. build then wraps the access token and its lifetime in a TimedStringValue, and the
 * refresh token in a PlainStringValue.
 */
package app.config.parser.entries;

import api.response.UamAuthenticationResult;
import app.cache.PlainStringValue;
import app.cache.TimedStringValue;
import app.config.parser.ObjectParser;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.Set;

public class AuthTokenParser extends ObjectParser {

    /**
     * These are the keys parseRequiredField handles; a key outside this set matches none of its
     * branches.
     */
    public static final Set<String> allowedKeys
        = kotlin.collections.SetsKt.setOf(new String[]{"accessToken", "refreshToken", "accessTokenExpiresIn"});
    public String accessToken;
    public String refreshToken;
    /**
     * Read with getIntValue from "accessTokenExpiresIn", and paired with accessToken when build
     * creates the TimedStringValue.
     */
    public int expiresIn;

    public AuthTokenParser() {
        super(allowedKeys, null);
    }

    @Override
    public void start() {

    }

    @Override
    public void reset() {
        this.accessToken = null;
        this.refreshToken = null;
        super.reset();
    }

    @Override
    public Object build() {
        // Fields that parsing did not set are passed on as they are; no null check is made here.
        return
                new UamAuthenticationResult(
                    new TimedStringValue(accessToken, expiresIn),
                    new PlainStringValue(refreshToken)
                );
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader) throws IOException {

        if ("accessToken".equals(name)) {
            accessToken = reader.getText();
        } else if ("refreshToken".equals(name)) {
            refreshToken = reader.getText();
        } else if ("accessTokenExpiresIn".equals(name)) {
            expiresIn = reader.getIntValue();
        }

    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader) {

    }
}
