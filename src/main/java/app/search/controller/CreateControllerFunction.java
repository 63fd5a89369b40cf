/*
 * Wraps one factory call as a one-argument Kotlin function for SearchControllerChain. The
 * constructor captures the search type, master controller, app context, navigation host and map
 * holder. Each invoke casts its argument to SearchPresenterFactory and passes those captured
 * values to its create method.
 */
package app.search.controller;

import app.context.AppContext;
import app.mapview.MapViewComponent.MapViewHolder;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

public final class CreateControllerFunction extends Lambda implements Function1 {
    public final SearchMasterController.SearchType $type;
    public final SearchMasterController masterController;
    public final AppContext $appContext;
    public final SearchNavigationHost itemCallback;
    public final MapViewHolder mapRenderer;

    @Override
    public BaseSearchController invoke(Object factory) {
        // Any argument that is not a SearchPresenterFactory throws ClassCastException; a null
        // result is what the chain's mapNotNull skips.
        return ((SearchPresenterFactory) factory).create($type, masterController, $appContext, itemCallback, mapRenderer);
    }

    public CreateControllerFunction(SearchMasterController.SearchType type,
                             SearchMasterController masterController, AppContext appContext,
                             SearchNavigationHost itemCallback, MapViewHolder mapRenderer) {
        // Arity 1 tells the Lambda base class that this function takes a single argument.
        super(1);
        $type = type;
        this.masterController = masterController;
        $appContext = appContext;
        this.itemCallback = itemCallback;
        this.mapRenderer = mapRenderer;
    }
}
