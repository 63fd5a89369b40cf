/*
 * Cancel action for a pending contact search. It keeps the request that started the search and,
 * when executed, asks the owning layer's search results layer to cancel that request.
 */
package app.flow;

import app.core.result.RouteRequest;
import app.util.Action;

public final class SearchResultCallback implements Action {
    public final PromptHost.PositionListener owner;
    public final RouteRequest selectedLocation;

    public SearchResultCallback(PromptHost.PositionListener positionListener, RouteRequest routeRequest) {
        this.owner = positionListener;
        this.selectedLocation = routeRequest;
    }

    @Override
    public final void execute() {
        PromptHost.PositionListener positionListener = this.owner;
        RouteRequest routeRequest = this.selectedLocation;
        positionListener.layer.searchResultsLayer.cancel2(routeRequest);
    }
}
