/*
 * Turns a JSON object with "url" and "size", plus an optional "internal" flag, into a ContentFile
 * whose url is parsed as an Android Uri. start puts size and internal back to their defaults
 * before each object, and the field callbacks fill in what the JSON holds. build checks that a url
 * was seen before it builds the result.
 */
package app.config.parser.entries;

import android.net.Uri;

import api.response.ContentFile;
import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import java.io.IOException;
import com.fasterxml.jackson.core.JsonParser;

import java.util.Collections;
import java.util.Set;

public class ContentFileParser extends ObjectParser {

    public static final Set<String> allowedKeys
        = kotlin.collections.SetsKt.setOf(new String[]{"url", "size"});

    /**
     * Second key set for the superclass; its only key, "internal", is handled by
     * parseOptionalField.
     */
    public static final Set<String> internalKeys
        = Collections.singleton("internal");

    public String url;
    public long size;
    public boolean internal;

    public ContentFileParser() {
        super(allowedKeys, internalKeys);
    }

    @Override
    public void start() {
        // Defaults ensure an object without "size" or "internal" yields 0 and false, not values
        // left from a previous object.
        size = 0;
        internal = false;
    }

    @Override
    public void reset() {
        url = null;
        super.reset();
    }

    @Override
    public void parseRequiredField(final String name, final JsonParser reader) throws IOException {
        if ("url".equals(name)) {
            url = reader.getText();
        } else if ("size".equals(name)) {
            size = reader.getLongValue();
        }
    }

    @Override
    public void parseOptionalField(final String name, final JsonParser reader)
            throws IOException {
        if ("internal".equals(name)) {
            internal = reader.getBooleanValue();
        }
    }

    @Override
    public Object build() throws ParseException {
        // A missing url ends parsing with a ParseException, so Uri.parse is never given null.
        if (url == null) {
            throw new ParseException("ContentFileParser: url cannot be null");
        }

        return new ContentFile(Uri.parse(url), size, internal, null, true, null, 32);
    }
}
