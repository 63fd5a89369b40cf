package com.obsatro.navui.appkit.action;

import app.core.value.RouteElement;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Avoid route segment action.
 */
public interface AvoidRouteSegmentAction extends ActionHost {

    /**
     * Action data key for key which holds route segment.
     */
    ActionKey<RouteElement> routeSegmentKey = new ActionKey<>(RouteElement.class, "ROUTE_SEGMENT_KEY");

}
