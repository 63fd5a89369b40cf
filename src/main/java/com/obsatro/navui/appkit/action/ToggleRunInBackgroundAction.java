package com.obsatro.navui.appkit.action;

/**
 * Action which toggles the "Run app in background" setting.
 */
public interface ToggleRunInBackgroundAction extends AppAction {

}
