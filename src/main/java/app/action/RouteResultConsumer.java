/*
 * Drops the destination pin for a resolved location on the map held by the route state's
 * MapPresenter; when there is no map it does nothing.
 */
package app.action;

import app.data.ValueConsumer;
import app.core.Location2;
import app.kit.MapPresenter;
import app.map.defaultmap.SigDefaultMap;

/**
 * Passes a resolved location on to the default map, if there is one.
 */
public final class RouteResultConsumer implements ValueConsumer {

    public final DriveToHandler owner;

    public RouteResultConsumer(DriveToHandler owner) {
        this.owner = owner;
    }

    @Override
    public final void accept(final Object object) {
        // The object is cast here, so only Location2 values may be passed in.
        final Location2 location = (Location2) object;
        final SigDefaultMap defaultMap = ((MapPresenter) this.owner.appContext.getRouteState()).map;
        if (defaultMap != null) {
            defaultMap.dropDestinationPin(location.getCoordinate());
        }
    }

}
