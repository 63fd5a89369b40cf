package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * NorteFenScreen's model.
 */
public interface NorteFenScreen extends ScreenComponent {

}
