package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Routepreview action.
 */
public interface RoutePreviewAction extends ActionHost {

}
