/*
 * A composite factory that holds a mutable list of factories and asks them in turn for a
 * controller. create wraps its arguments in CreateControllerFunction and returns the first
 * non-null result, so a factory added later overrides earlier ones for the types it handles.
 */
package app.search.controller;

import java.util.ArrayList;
import java.util.List;

import app.context.AppContext;
import app.mapview.MapViewComponent.MapViewHolder;

public final class SearchControllerChain implements SearchPresenterFactory {
    public final List<SearchPresenterFactory> factories;

    public SearchControllerChain(SearchPresenterFactory... initialSearchControllerFactories) {
        // Copied into an ArrayList so that factories can be added after construction.
        factories = new ArrayList<>(java.util.Arrays.asList(initialSearchControllerFactories));
    }

    @Override
    public BaseSearchController create(SearchMasterController.SearchType type, SearchMasterController masterController, AppContext appContext, SearchNavigationHost itemCallback, MapViewHolder mapRenderer) {
        // Factories are tried in reverse order of registration.
        BaseSearchController result = (BaseSearchController) kotlin.sequences.SequencesKt.firstOrNull(kotlin.sequences.SequencesKt.mapNotNull(kotlin.collections.CollectionsKt.asSequence(kotlin.collections.CollectionsKt.asReversed(factories)), new CreateControllerFunction(type, masterController, appContext, itemCallback, mapRenderer)));

        // No factory matched; an empty chain, for example, fails for every type.
        if (result == null) {
            throw new IllegalStateException(new StringBuilder().append("failed to create controller ").append(type).toString());
        }

        return result;
    }
}
