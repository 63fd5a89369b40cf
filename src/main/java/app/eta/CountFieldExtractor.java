/*
 * Casts a RouteMarker to RouteSummary and returns its travelDistance. A marker of any other type
 * throws ClassCastException, and the stateless INSTANCE is shared.
 */
package app.eta;

import app.data.Mapper;
import app.core.value.RouteMarker;
import app.route.plan.RouteSummary;

import java.io.Serializable;

public final class CountFieldExtractor implements Mapper<RouteMarker, Integer>, Serializable {
  public static final CountFieldExtractor INSTANCE = new CountFieldExtractor();

  @Override
  public Integer apply(final RouteMarker route) {
    return ((RouteSummary) route).travelDistance;
  }
}
