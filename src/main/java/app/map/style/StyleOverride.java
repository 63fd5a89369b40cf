/*
 * Sets the map style constant for the route reachability marker icon, rethrowing the map's checked
 * style exceptions wrapped in a RuntimeException.
 */
package app.map.style;

import com.obsatro.welnenix.map.Map;

public class StyleOverride {

  public final Map map;
  public final boolean overrideEnabled;

  public StyleOverride(Map map, boolean overrideEnabled) {
    this.map = map;
    this.overrideEnabled = overrideEnabled;
  }

  public final void setReachabilityIconOverride(String iconName) {
    try {
      map.setStyleConstantOverride("route-reachabilityMarker-icon", iconName);
    } catch (Map.InvalidConstant | Map.InvalidStyleDefinition | Map.NoStyleAvailable e) {
      throw new RuntimeException("Exception when setting StyleConstantOverride", e);
    }
  }
}
