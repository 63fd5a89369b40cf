package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AppOutdatedScreen's model.
 */
public interface AppOutdatedScreen extends ScreenComponent {

}
