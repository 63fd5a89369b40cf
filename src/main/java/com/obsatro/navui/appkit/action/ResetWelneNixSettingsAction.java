package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Resets all WelneNix settings to their default values.
 */
public interface ResetWelneNixSettingsAction extends ActionHost {

}
