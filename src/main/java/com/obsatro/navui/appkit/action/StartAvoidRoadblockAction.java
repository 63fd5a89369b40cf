package com.obsatro.navui.appkit.action;

/**
 * Starts to calculate a new route avoiding the road that causes a blocked road event.
 */
public interface StartAvoidRoadblockAction extends AppAction {
}
