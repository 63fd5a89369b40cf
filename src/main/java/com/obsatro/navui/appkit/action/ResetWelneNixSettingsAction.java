package com.obsatro.navui.appkit.action;

/**
 * Resets all WelneNix settings to their default values.
 */
public interface ResetWelneNixSettingsAction extends AppAction {

}
