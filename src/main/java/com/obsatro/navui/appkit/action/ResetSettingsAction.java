package com.obsatro.navui.appkit.action;

/**
 * Resets the settings so all settings are set to their default values.
 */
public interface ResetSettingsAction extends AppAction {
}
