package com.obsatro.navui.appkit;

import nav.ui.app.context.MapsController;
import app.context.ScreenComponent;

/**
 * Screen model to find thrilling routes.
 */
public interface FindThrillingRouteScreen extends ScreenComponent, MapsController {

}
