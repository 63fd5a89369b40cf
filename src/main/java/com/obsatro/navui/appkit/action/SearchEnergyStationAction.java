package com.obsatro.navui.appkit.action;

/**
 * Shows energy stations close to your current position.
 */
public interface SearchEnergyStationAction extends AppAction {
}
