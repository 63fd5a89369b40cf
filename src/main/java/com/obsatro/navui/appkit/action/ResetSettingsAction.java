package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Resets the settings so all settings are set to their default values.
 */
public interface ResetSettingsAction extends ActionHost {
}
