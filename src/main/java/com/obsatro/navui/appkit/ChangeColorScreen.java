package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ChangeColorScreen's model.
 */
public interface ChangeColorScreen extends ScreenComponent {
}
