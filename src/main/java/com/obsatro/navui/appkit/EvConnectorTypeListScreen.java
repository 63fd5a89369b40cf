package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * EvConnectorTypeListScreen's model.
 */
public interface EvConnectorTypeListScreen extends ScreenComponent {

}
