package com.obsatro.navui.appkit.action;

/**
 * Starts a "travel via" search
 */
public interface StartTravelViaAction extends AppAction {
}
