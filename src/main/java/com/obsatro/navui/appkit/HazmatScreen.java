package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * HazmatScreen's model.
 */
public interface HazmatScreen extends ScreenComponent {

}
