/*
 * Holds one category suggestion as public final fields set once by the constructor, pairing the
 * category and the matched text with a nested AddressResults of nearby addresses. The nested
 * results and their arrays are held by reference, so the whole tree shares state with whoever
 * built it.
 */
package d.a.h.geo;

public final class CategorySuggestion {

    /**
     * Stores every argument unchecked; a null nearAddressSuggestions stays null, so readers must
     * check it before reading its addresses.
     */
    public CategorySuggestion(final long new_categoryCode,
            final String new_categoryName,
            final Phoneme new_categoryPhoneme,
            final String new_matchedName,
            final Phoneme new_matchedPhoneme,
            final String new_searchTextSuggestion,
            final AddressResults new_nearAddressSuggestions,
            final short new_score, final boolean new_hasPoiCategory,
            final boolean new_isBrand, final boolean new_fuzzyMatch,
            final String new_jsonAttributes) {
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

        jsonAttributes = new_jsonAttributes;
    }

    public final long categoryCode;

    public final String categoryName;

    public final Phoneme categoryPhoneme;

    public final String matchedName;

    public final Phoneme matchedPhoneme;

    public final String searchTextSuggestion;

    public final AddressResults nearAddressSuggestions;

    public final short score;

    public final boolean hasPoiCategory;

    public final boolean isBrand;

    public final boolean fuzzyMatch;

    public final String jsonAttributes;
}
