package com.obsatro.navui.appkit.action;

/**
 * Launches the voice control settings screen.
 */
public interface LaunchVoiceControlSettingsAction extends AppAction {
}
