package com.obsatro.navui.appkit;

/**
 * MainMenuScreen's model.
 */

public interface MainMenuScreen extends MenuScreen {

}
