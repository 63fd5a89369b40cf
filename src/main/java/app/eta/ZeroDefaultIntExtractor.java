/*
 * For a present marker, applies CountFieldExtractor, yielding its RouteSummary travelDistance.
 * When the Maybe is empty it falls back to 0.
 */
package app.eta;

import app.data.Mapper;
import app.data.Maybe;
import app.core.value.RouteMarker;

import java.io.Serializable;

public final class ZeroDefaultIntExtractor implements Mapper<Maybe<RouteMarker>, Integer>, Serializable {
  public static final ZeroDefaultIntExtractor INSTANCE = new ZeroDefaultIntExtractor();

  @Override
  public Integer apply(final Maybe<RouteMarker> progress) {
    return progress.map(CountFieldExtractor.INSTANCE).getOrElse(0);
  }
}
