package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Changes the mapcolor to a new color.
 */
public interface ChangeMapColorAction extends ActionHost {
}
