package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Launches the voice control settings screen.
 */
public interface LaunchVoiceControlSettingsAction extends ActionHost {
}
