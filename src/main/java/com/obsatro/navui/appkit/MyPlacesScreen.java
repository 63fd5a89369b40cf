package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * MyPlacesScreen's model.
 */
public interface MyPlacesScreen extends ScreenComponent {


}
