package com.obsatro.navui.appkit;

import nav.ui.app.context.MapsController;
import app.context.Marker2;
import app.context.ScreenComponent;

/**
 * HomeScreen's model.
 */

public interface HomeScreen extends ScreenComponent, MapsController, Marker2 {


}
