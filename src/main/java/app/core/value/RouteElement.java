/*
 * Declares a serializable stretch of a route: a start and end index, a duration, a location and
 * one RouteElementType.
 */
package app.core.value;

import app.core.GeoPoint;

import java.io.Serializable;

public interface RouteElement extends Serializable {

  int getStartIndex();

  int getEndIndex();

  long getDuration();

  GeoPoint getLocation();

  RouteElementType getElementType();

  enum RouteElementType {
    INSTRUCTION_SPAN,
    HIGHWAY,
    FERRY,
    CAR_SHUTTLE_TRAIN,
    TOLL,
    TUNNEL,
    TRAFFIC_INCIDENT,
    ROUTE_MODE,
    SAFETY_LOCATION
  }
}
