package com.obsatro.navui.appkit.action;

/**
 * Skip the waypoint that we're currently approaching.
 */
public interface SkipNextStopAction extends AppAction {
}
