/*
 * Pairs a non-null route label type with a fresh, empty DecisionPointHintInfo created for each
 * hint.
 */
package app.map.marker;

import com.obsatro.welnenix.map.extension.routes.DecisionPointHintInfo;

import app.mapview.TrafficFlowSource.RouteLabel;

import kotlin.jvm.internal.Intrinsics;

public final class DecisionPointHint {
  public final DecisionPointHintInfo hintInfo;
  public final RouteLabel type;

  public DecisionPointHint(RouteLabel type) {
    Intrinsics.checkNotNullParameter(type, "type");
    this.type = type;
    this.hintInfo = new DecisionPointHintInfo();
  }
}
