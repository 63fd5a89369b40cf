package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.core.value.RouteTask;
import app.action2.ActionHost;
import app.action2.ActionKey;

/**
 * Action that adds a stop from the route comparison panel.
 */
public interface AddStopFromComparisonPanelAction extends ActionHost {

    /**
     * Uri associated with this action.
     */
    Uri uri = Uri.parse("action://AddStopFromComparisonPanel");

    /**
     * Route key.
     */
    ActionKey<RouteTask> routeKey = new ActionKey<>(RouteTask.class, "ROUTE_KEY");
}
