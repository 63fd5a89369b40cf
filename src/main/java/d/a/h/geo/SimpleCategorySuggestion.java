/*
 * Holds one category suggestion as public final fields; it matches CategorySuggestion except that
 * nearby addresses come as SimpleAddressResults and there is no JSON attribute string. It is the
 * element type of SimpleCategorySuggestions, which FtsResultPoiSuggestions delivers.
 */
package d.a.h.geo;

public final class SimpleCategorySuggestion {

    /**
     * Stores each argument unchecked; the three trailing booleans hasPoiCategory, isBrand and
     * fuzzyMatch are positional, so call sites must pass them in this order.
     */
    public SimpleCategorySuggestion(final long new_categoryCode,
            final String new_categoryName,
            final Phoneme new_categoryPhoneme,
            final String new_matchedName,
            final Phoneme new_matchedPhoneme,
            final String new_searchTextSuggestion,
            final SimpleAddressResults new_nearAddressSuggestions,
            final short new_score, final boolean new_hasPoiCategory,
            final boolean new_isBrand, final boolean new_fuzzyMatch) {
        super();

        categoryCode = new_categoryCode;

        categoryName = new_categoryName;

        categoryPhoneme = new_categoryPhoneme;

        matchedName = new_matchedName;

        matchedPhoneme = new_matchedPhoneme;

        searchTextSuggestion = new_searchTextSuggestion;

        nearAddressSuggestions = new_nearAddressSuggestions;

        score = new_score;

        hasPoiCategory = new_hasPoiCategory;

        isBrand = new_isBrand;

        fuzzyMatch = new_fuzzyMatch;
    }

    public final long categoryCode;

    public final String categoryName;

    public final Phoneme categoryPhoneme;

    public final String matchedName;

    public final Phoneme matchedPhoneme;

    public final String searchTextSuggestion;

    public final SimpleAddressResults nearAddressSuggestions;

    public final short score;

    public final boolean hasPoiCategory;

    public final boolean isBrand;

    public final boolean fuzzyMatch;
}
