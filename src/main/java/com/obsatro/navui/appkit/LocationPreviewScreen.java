package com.obsatro.navui.appkit;

import nav.ui.app.context.MapsController;
import app.context.ScreenComponent;

/**
 * LocationPreviewScreen's model.
 */
public interface LocationPreviewScreen extends ScreenComponent, MapsController {

}
