package app.context;

import app.core.GeoPoint;
import app.core.value.RouteElement;

import java.io.Serializable;

/**
 * The data about a route calculated.
 */
public interface RouteInfo extends Serializable {

    /**
     * Name, id, profile and options of a computed route.
     */
    String getName();

    String getId();

    RouteElement getProfile();

    GeoPoint getRouteOptions();

    /**
     * Icon of the POI, shown as the custom image of its map context popup.
     */
    String getIconUri();

}
