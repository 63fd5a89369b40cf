/*
 * Single source that starts a location search on each subscription, using the screen's search
 * manager with the given request and coordinate. It passes a LocationSearchCallback bound to this
 * subscription's emitter, so the search outcome becomes the Single's value.
 */
package app.route.manager;

import app.core.GeoPoint;
import app.core.Location2;
import app.core.result.RouteRequest;

public final class RouteSearchSubscriber<T> implements io.reactivex.SingleOnSubscribe<Location2> {
    public final ScreenBase helper;
    public final RouteRequest session;
    public final GeoPoint coordinate;

    @Override
    public final void subscribe(io.reactivex.SingleEmitter<Location2> emitter) {
        LocationSearchManagerInterface searchManager = this.helper.searchManager;
        RouteRequest searchRequest = this.session;
        searchManager.createLocationSearch(searchRequest, this.coordinate, new ScreenBase.LocationSearchCallback(helper.locationInfoManager, emitter, coordinate));
    }

    public RouteSearchSubscriber(ScreenBase screenBase, RouteRequest searchRequest, GeoPoint geoPoint) {
        this.helper = screenBase;
        this.session = searchRequest;
        this.coordinate = geoPoint;
    }
}
