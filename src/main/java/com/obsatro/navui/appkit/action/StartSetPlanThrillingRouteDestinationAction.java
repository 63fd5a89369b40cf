package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Starts the flow for setting the destination of a thrilling route plan.
 */
public interface StartSetPlanThrillingRouteDestinationAction extends ActionHost {
}
