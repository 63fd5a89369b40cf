package com.obsatro.navui.appkit.action;

import app.action2.ActionHost;

/**
 * This action activates or deactivates the feature to change the layout according to the sound mode
 */
public interface SoundModeSwitchAction extends ActionHost {
}
