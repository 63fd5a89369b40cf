package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * MenuScreen's model.
 */

public interface MenuScreen extends ScreenComponent {}
