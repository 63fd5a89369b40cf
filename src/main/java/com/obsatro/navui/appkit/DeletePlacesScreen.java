package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * DeletePlacesScreen's model.
 */
public interface DeletePlacesScreen extends ScreenComponent {

}
