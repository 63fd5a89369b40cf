package com.obsatro.navui.appkit.action;

import android.net.Uri;

import app.nav.base.core.route.Route;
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
    ActionKey<Route> routeKey = new ActionKey<>(Route.class, "ROUTE_KEY");
}
