/*
 * Casts a RouteMarker to RouteSummary and returns the viaPointOffsets list reference itself, not a
 * copy. Markers that are not RouteSummary throw ClassCastException.
 */
package app.eta;

import app.data.Mapper;
import app.core.value.RouteMarker;
import app.route.plan.RouteSummary;

import java.io.Serializable;
import java.util.List;

public final class IndexFieldExtractor implements Mapper<RouteMarker, List<Integer>>, Serializable {
  public static final IndexFieldExtractor INSTANCE = new IndexFieldExtractor();

  @Override
  public List<Integer> apply(final RouteMarker route) {
    return ((RouteSummary) route).viaPointOffsets;
  }
}
