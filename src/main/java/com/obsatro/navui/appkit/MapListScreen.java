package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * MapListScreen's model.
 */
public interface MapListScreen extends ScreenComponent {

}
