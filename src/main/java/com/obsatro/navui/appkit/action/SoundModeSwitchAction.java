package com.obsatro.navui.appkit.action;

/**
 * This action activates or deactivates the feature to change the layout according to the sound mode
 */
public interface SoundModeSwitchAction extends AppAction {
}
