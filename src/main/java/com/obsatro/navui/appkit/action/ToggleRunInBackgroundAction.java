package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * Action which toggles the "Run app in background" setting.
 */
public interface ToggleRunInBackgroundAction extends ActionHost {

}
