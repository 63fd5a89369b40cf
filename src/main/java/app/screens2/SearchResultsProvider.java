/*
 * Supplies the stored search sessions that are flagged as empty-query entries and that also appear
 * among the loaded entries once those flagged as background results are excluded. A results
 * collector built for this class does the loading and flag filtering, and the two results are
 * intersected.
 */
package app.screens2;

import app.context.AppContext;
import d.a.a.a.search.ResultsCollector;
import app.search.adapter.SearchSession2;

import java.util.Collection;
import java.util.EnumSet;

import kotlin.collections.CollectionsKt;

public class SearchResultsProvider {

    public static final EnumSet<SearchSession2.SearchMode> emptyQueryTypes =
            EnumSet.of(SearchSession2.SearchMode.EMPTY_QUERY);

    public static final EnumSet<SearchSession2.SearchMode> backgroundTypes =
            EnumSet.of(SearchSession2.SearchMode.BACKGROUND_SEARCH_RESULTS);

    public ResultsCollector searchDataSource;

    public SearchResultsProvider(AppContext context) {
        super();
        searchDataSource =
                new ResultsCollector(context, SearchResultsProvider.class);
    }

    public Collection<SearchSession2> getSearchResults() {
        Collection<SearchSession2> withEmptyQuery =
                searchDataSource.entriesWithFlags(emptyQueryTypes);

        Collection<SearchSession2> background =
                searchDataSource.excludeFlags(backgroundTypes,
                        searchDataSource.loadEntries());

        // The Kotlin intersect returns a set, so duplicate sessions collapse to one and only
        // sessions present in both collections are kept.
        return CollectionsKt.intersect(withEmptyQuery, background);
    }

}
