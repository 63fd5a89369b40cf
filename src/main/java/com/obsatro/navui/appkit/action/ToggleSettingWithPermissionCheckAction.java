package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Toggles a Setting and checks both Permissions and Entitlement if required before toggling.
 * The setting to toggle must be given as key to this action.
 */
public interface ToggleSettingWithPermissionCheckAction extends ActionHost {

}
