package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ChangeCurrentRouteTypeScreen's model.
 */
public interface ChangeCurrentRouteTypeScreen extends ScreenComponent {

}
