package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Starts a "travel via" search
 */
public interface StartTravelViaAction extends ActionHost {
}
