package com.obsatro.navui.appkit.action;

/**
 * Toggles a Setting and creates an analytics event.
 * The setting to toggle and the event that will be created must be given as Bundle attached to this action.
 */
public interface ToggleSettingWithAnalyticsAction extends AppAction {

}
