package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * FindAlternativeRouteScreen's model.
 */
public interface FindAlternativeRouteScreen extends ScreenComponent {

}
