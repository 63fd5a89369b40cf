/*
 * A ListParser whose accept returns false only for null entries from the given entry parser. The
 * cast to ContentItem throws ClassCastException for a non-null entry of any other type.
 */
package app.config.parser.entries;

import app.config.parser.ListParser;
import app.config.parser.Parser;
import app.core.model.ContentItem;

public class NonNullFilterParser extends ListParser {

    public NonNullFilterParser(final Parser entryParser) {
        super(entryParser);
    }

    @Override
    public boolean accept(final Object entry) {
        return ((ContentItem) entry) != null;
    }
}
