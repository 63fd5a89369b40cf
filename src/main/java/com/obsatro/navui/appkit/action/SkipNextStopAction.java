package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Skip the waypoint that we're currently approaching.
 */
public interface SkipNextStopAction extends ActionHost {
}
