package com.obsatro.navui.appkit.action;

/**
 * Toggles a feature whose change requires the app to be restarted.
 */
public interface ToggleFeatureRequiringRestartAction extends AppAction {
}
