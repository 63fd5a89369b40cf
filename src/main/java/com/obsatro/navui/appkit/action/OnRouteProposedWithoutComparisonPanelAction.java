package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.core.value.RouteTask;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action that returns when a new route is proposed.
 */
public interface OnRouteProposedWithoutComparisonPanelAction extends ActionHost {

    /**
     * Uri associated with this action.
     */
    Uri uri = Uri.parse("action://OnRouteProposedWithoutComparisonPanel");

    /**
     * Route key.
     */
    ActionKey<RouteTask> routeKey = new ActionKey<>(RouteTask.class, "ROUTE_KEY");
}
