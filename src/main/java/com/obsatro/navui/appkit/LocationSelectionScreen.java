package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * LocationSelectionScreen's model.
 */
public interface LocationSelectionScreen extends ScreenComponent {

}
