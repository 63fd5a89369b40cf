package com.obsatro.navui.mapappkit;

import app.context.ScreenComponent;

/**
 * Map screen class.
 */
public interface MapScreen extends ScreenComponent {

}
