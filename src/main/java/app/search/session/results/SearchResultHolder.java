/*
 * Mutable collector of one session's results, keeping category matches and search results in
 * separate lists that callers append to.
 */
package app.search.session.results;

import app.search.model2.PoiSearchResult;
import app.search.model2.SearchResultBase;

import java.util.LinkedList;
import java.util.List;

public class SearchResultHolder {
    public final List<PoiSearchResult> categoryResults = new LinkedList<>();
    public final List<SearchResultBase> searchResults = new LinkedList<>();
}
