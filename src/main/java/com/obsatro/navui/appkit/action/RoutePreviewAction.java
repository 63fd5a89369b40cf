package com.obsatro.navui.appkit.action;

/**
 * Routepreview action.
 */
public interface RoutePreviewAction extends AppAction {

}
