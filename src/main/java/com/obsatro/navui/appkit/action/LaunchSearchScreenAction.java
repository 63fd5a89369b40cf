package com.obsatro.navui.appkit.action;

/**
 * UI Action that launches the search screen.
 */
public interface LaunchSearchScreenAction extends LaunchScreenAction {

}
