package com.obsatro.navui.appkit.action;

/**
 * Launches Asr.
 */
public interface LaunchAsrAction extends AppAction {

}
