/*
 * Reads an object with a "url" string and a "size" number and returns a ResourceFile built from
 * them. Both keys are handled by parseRequiredField, and build refuses to produce a result without
 * a url.
 */
package app.config.parser.entries;

import app.config.parser.ObjectParser;
import app.config.parser.ParseException;
import app.config.parser.resource.ResourceFile;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;
import java.util.Set;

public class ResourceFileParser extends ObjectParser {

    public static final Set<String> allowedKeys
        = kotlin.collections.SetsKt.setOf(new String[]{"url", "size"});
    public String url;
    /**
     * Read with getLongValue, so a size beyond the int range is kept whole.
     */
    public long size;

    public ResourceFileParser() {
        super(allowedKeys, null);
    }

    @Override
    public void start() {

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
    public void parseOptionalField(final String name, final JsonParser reader) {

    }

    @Override
    public Object build() throws ParseException {
        // A missing url stops parsing with a ParseException; size has no such check.
        if (url == null) {
            throw new ParseException("ResourceFileParser: url cannot be null");
        }

        return new ResourceFile(url, size);
    }
}
