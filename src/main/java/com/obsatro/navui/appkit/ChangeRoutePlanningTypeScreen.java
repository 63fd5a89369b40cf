package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ChangeRoutePlanningTypeScreen's model.
 */
public interface ChangeRoutePlanningTypeScreen extends ScreenComponent {

}
