/*
 * Maps a RouteSegmentInfo to its timestampMillis as a boxed Long. For example, this is the arrival
 * time that EtaPanelDetailsMapper computes in epoch milliseconds.
 */
package app.eta;

import app.data.Mapper;
import app.route.segment.RouteSegmentInfo;

import java.io.Serializable;

public final class ProgressOriginExtractor implements Mapper<RouteSegmentInfo, Long>, Serializable {
  public static final ProgressOriginExtractor INSTANCE = new ProgressOriginExtractor();

  @Override
  public Long apply(final RouteSegmentInfo segment) {
    return segment.timestampMillis;
  }
}
