package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * NorteFenTypeScreen's model.
 */
public interface NorteFenTypeScreen extends ScreenComponent {

}
