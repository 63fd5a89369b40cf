package com.obsatro.navui.appkit.action;

/**
 * Shows truck service areas close to your current position.
 */
public interface SearchTruckStopsAction extends AppAction {
}
