/*
 * Picks the ETA panel details from the route target. DESTINATION yields SHOW_DESTINATION, and
 * every other value, null included, yields SHOW_WAYPOINT.
 */
package app.eta;

import app.data.Mapper;
import app.settings.SettingsConstants.RouteTarget;
import app.util.DebugFlags;

import com.obsatro.navui.viewkit.NavHomeView;

import java.io.Serializable;

public final class EtaPanelDestinationMapper
    implements Mapper<RouteTarget, NavHomeView.EtaPanelDetails>, Serializable {
  public static final EtaPanelDestinationMapper INSTANCE = new EtaPanelDestinationMapper();

  @Override
  public NavHomeView.EtaPanelDetails apply(final RouteTarget state) {
    final NavHomeView.EtaPanelDetails etaPanelDetails;

    // The constant is compared first with ==, so a null state cannot throw and falls through to
    // the waypoint branch.
    if (RouteTarget.DESTINATION == state) {
      etaPanelDetails = NavHomeView.EtaPanelDetails.SHOW_DESTINATION;
    } else {
      etaPanelDetails = NavHomeView.EtaPanelDetails.SHOW_WAYPOINT;
    }
    if (DebugFlags.ENABLED) {
      final String message = "etaPanelDetails=" + etaPanelDetails;
    }
    return etaPanelDetails;
  }
}
