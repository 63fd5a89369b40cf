package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Shows truck service areas close to your current position.
 */
public interface SearchTruckStopsAction extends ActionHost {
}
