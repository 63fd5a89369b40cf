/*
 * Wraps an array of SimpleCategorySuggestion objects with a source byte; it is the payload of
 * FtsResultPoiSuggestions.
 */
package d.a.h.geo;

public final class SimpleCategorySuggestions {

    public SimpleCategorySuggestions(final SimpleCategorySuggestion[] new_categories,
            final byte new_source) {
        super();

        categories = new_categories;

        source = new_source;
    }

    public final SimpleCategorySuggestion[] categories;

    public final byte source;
}
