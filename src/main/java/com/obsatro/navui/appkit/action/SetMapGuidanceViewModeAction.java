package com.obsatro.navui.appkit.action;

/**
 * Make the map view use guidance viewmode.
 */
public interface SetMapGuidanceViewModeAction extends AppAction {
}
