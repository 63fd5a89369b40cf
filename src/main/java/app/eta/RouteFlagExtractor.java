/*
 * Maps a RouteSegmentInfo to its isEnd flag as a boxed Boolean. The single stateless INSTANCE can
 * be shared.
 */
package app.eta;

import app.data.Mapper;
import app.route.segment.RouteSegmentInfo;

import java.io.Serializable;

public final class RouteFlagExtractor implements Mapper<RouteSegmentInfo, Boolean>, Serializable {
  public static final RouteFlagExtractor INSTANCE = new RouteFlagExtractor();

  @Override
  public Boolean apply(final RouteSegmentInfo segment) {
    return segment.isEnd;
  }
}
