/*
 * Serializable mapper, shared through one static instance, that returns its input unchanged, typed
 * as a List. A non-List input throws ClassCastException, and null passes through as null.
 */
package app.navui.binding;

import com.obsatro.navui.sigviewkit.SigRouteComparisonPanelView;
import com.obsatro.navui.viewkit.NavRouteListItemView;

import app.data.Mapper;

import java.io.Serializable;
import java.util.List;

public final class RouteComparisonListIdentity implements Mapper, Serializable {
  public static final RouteComparisonListIdentity instance = new RouteComparisonListIdentity();

  @Override public final Object apply(Object o) {
    NavRouteListItemView.Attributes[] routeTypeIconKeys = SigRouteComparisonPanelView.routeTypeIconKeys;
    return (List) o;
  }
}
