/*
 * Callbacks for hierarchical search events: coordinate results, errors, step options and path
 * lists.
 */
package app.search.hierarchical;

import app.core.result.PlaceResult;

import java.util.List;

public interface SearchListener {

    public void onCoordinateResult(PlaceResult place);

    public void onError(SearchErrorCode error);

    public void onSteps(List<SearchItem> stepItems);

    public void onPaths(List<PathGroup> paths);
    
    /**
     * Declared in the same order that HierarchicalSearchManager maps StatusCode ordinals 0 to 5.
     */
    public enum SearchErrorCode {
        INVALID_SELECTION,
        INVALID_PATH,
        INVALID_SEARCH,
        INTERNAL_ERROR,
        FATAL_ERROR,
        INVALID_LOCALE
    }
}
