/*
 * Pairs a suggestion's search-result list with its category-result list and gives the pair value
 * semantics. equals and hashCode compare both lists' contents, and toString prints both.
 */
package app.search.session.results;

import app.search.model2.PoiCategorySearchResult;
import app.search.model2.PoiResultBase;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class SuggestionSearchResultContainer {
    public final List<PoiCategorySearchResult> categoryResults;
    public final List<PoiResultBase> searchResults;

    /**
     * The wildcard lists are stored by unchecked cast, not copied, so later changes by the caller
     * show through equals, hashCode and toString.
     */
    public SuggestionSearchResultContainer(List<? extends PoiResultBase> searchResults, List<? extends PoiCategorySearchResult> categoryResults) {
        this.searchResults = (List<PoiResultBase>) searchResults;
        this.categoryResults = (List<PoiCategorySearchResult>) categoryResults;
    }

    @Override
    public boolean equals(Object obj) {
        if (this != obj) {
            if (obj instanceof SuggestionSearchResultContainer) {
                SuggestionSearchResultContainer suggestionSearchResultContainer = (SuggestionSearchResultContainer) obj;
                // Intrinsics.areEqual treats two null lists as equal and otherwise defers to
                // List.equals, so element order matters.
                if (Intrinsics.areEqual(this.searchResults, suggestionSearchResultContainer.searchResults) && Intrinsics.areEqual(this.categoryResults, suggestionSearchResultContainer.categoryResults)) {
                    return true;
                }
            }
            return false;
        }
        return true;
    }

    @Override
    public int hashCode() {
        List<PoiResultBase> searchResults = this.searchResults;
        int categoryHash = 0;
        // Combines as 31 times the search-list hash plus the category-list hash, with a null list
        // counting as 0; for example, hashes 2 and 5 give 67.
        int searchHash = (searchResults != null ? searchResults.hashCode() : 0) * 31;
        List<PoiCategorySearchResult> categoryResults = this.categoryResults;
        if (categoryResults != null) {
            categoryHash = categoryResults.hashCode();
        }
        return categoryHash + searchHash;
    }

    @Override
    public String toString() {
        StringBuilder builder = new StringBuilder("SuggestionSearchResultContainer(searchResults=");
        builder.append(this.searchResults);
        builder.append(", categoryResults=");
        builder.append(this.categoryResults);
        builder.append(")");
        return builder.toString();
    }
}
