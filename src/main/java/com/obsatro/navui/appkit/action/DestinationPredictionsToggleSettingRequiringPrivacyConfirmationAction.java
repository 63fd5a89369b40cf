package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Allows toggling the setting used to enable or disable destination predictions (but before
 * actually toggling, asks the user to explicitly confirm a privacy notice).
 */
public interface DestinationPredictionsToggleSettingRequiringPrivacyConfirmationAction extends
        ActionHost {
}
