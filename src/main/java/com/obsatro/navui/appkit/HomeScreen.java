package com.obsatro.navui.appkit;

import nav.ui.app.context.MapsController;
import app.context.ScreenComponent;

/**
 * HomeScreen's model.
 */

public interface HomeScreen extends ScreenComponent, MapsController {


}
