package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Starts to calculate a new route avoiding the road that causes a blocked road event.
 */
public interface StartAvoidRoadblockAction extends ActionHost {
}
