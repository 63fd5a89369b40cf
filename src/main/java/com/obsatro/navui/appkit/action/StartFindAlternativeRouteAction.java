package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/** 
 * Starts the 'find alternative route' flow.
 */
public interface StartFindAlternativeRouteAction extends ActionHost {
}
