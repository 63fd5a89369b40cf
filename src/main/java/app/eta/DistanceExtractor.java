/*
 * Maps a RouteSegmentInfo to its distanceMeters so it can be used wherever a Mapper is expected;
 * INSTANCE is a shared, stateless singleton.
 */
package app.eta;

import app.data.Mapper;
import app.route.segment.RouteSegmentInfo;

import java.io.Serializable;

public final class DistanceExtractor implements Mapper<RouteSegmentInfo, Integer>, Serializable {
  public static final DistanceExtractor INSTANCE = new DistanceExtractor();

  @Override
  public Integer apply(final RouteSegmentInfo segment) {
    return segment.distanceMeters;
  }
}
