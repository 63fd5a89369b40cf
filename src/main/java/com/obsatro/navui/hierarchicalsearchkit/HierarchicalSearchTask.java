/*
 * Search session contract: callers register SearchListener objects, set a query, start, clear or
 * cancel it, read suggestions and results, page with loadMore while hasMoreResults is true, and
 * pick items by index.
 */
package com.obsatro.navui.hierarchicalsearchkit;

import app.search.hierarchical.SearchListener;
import app.core.MscContext;

import java.util.List;

public interface HierarchicalSearchTask extends MscContext {

    void addListener(SearchListener listener);

    void removeListener(SearchListener listener);

    void setQuery(String query);

    String getQuery();

    void startSearch();

    void clearSearch();

    List<String> getSuggestions();

    List<String> getResults();

    void loadMore();

    void setSelectedIndices(List<Integer> posList);

    void selectItem(int index);

    boolean hasMoreResults();

    void cancelSearch();

}
