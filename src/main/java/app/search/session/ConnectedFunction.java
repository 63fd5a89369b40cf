/*
 * Kotlin predicate over POI results that reports whether the controller's settings enable the live
 * POI service for the result's place category; a result whose place from getTimes is null gives
 * false.
 */
package app.search.session;

import app.core.Place2;
import app.core.result.PoiResult;

public final class ConnectedFunction implements kotlin.jvm.functions.Function1 {

    public final PoiSearchController.RouteChangeListener listener;

    public ConnectedFunction(PoiSearchController.RouteChangeListener listener) {
        this.listener = listener;
    }

    @Override
    public final Object invoke(Object obj) {
        PoiSearchController.RouteChangeListener listener = this.listener;
        Place2 place = ((PoiResult) obj).getPlaceFilter().getTimes();
        if (place == null) {
            return Boolean.FALSE;
        }
        boolean connected = listener.getController().settingsManager.isLivePoiServiceEnabled(place.getCategory());
        return Boolean.valueOf(connected);
    }
}
