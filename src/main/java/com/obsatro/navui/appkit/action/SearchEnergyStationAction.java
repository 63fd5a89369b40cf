package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Shows energy stations close to your current position.
 */
public interface SearchEnergyStationAction extends ActionHost {
}
