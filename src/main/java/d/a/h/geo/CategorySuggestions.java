/*
 * Wraps an array of CategorySuggestion objects with a source byte; both are fixed at construction
 * and the array is not copied.
 */
package d.a.h.geo;

public final class CategorySuggestions {

    public CategorySuggestions(final CategorySuggestion[] new_categories,
            final byte new_source) {
        super();

        categories = new_categories;

        source = new_source;
    }

    public final CategorySuggestion[] categories;

    public final byte source;
}
