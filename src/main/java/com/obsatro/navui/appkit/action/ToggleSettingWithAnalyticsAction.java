package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Toggles a Setting and creates an analytics event.
 * The setting to toggle and the event that will be created must be given as Bundle attached to this action.
 */
public interface ToggleSettingWithAnalyticsAction extends ActionHost {

}
