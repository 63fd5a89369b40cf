package com.obsatro.navui.appkit;

import nav.ui.app.context.MapsController;
import app.context.ScreenComponent;

/**
 * MiniAppScreen's model.
 */
public interface MiniAppScreen extends ScreenComponent, MapsController {
}
