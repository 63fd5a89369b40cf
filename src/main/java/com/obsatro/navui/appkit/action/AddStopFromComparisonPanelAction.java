package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.nav.base.core.route.Route;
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
    ActionKey<Route> routeKey = new ActionKey<>(Route.class, "ROUTE_KEY");
}
