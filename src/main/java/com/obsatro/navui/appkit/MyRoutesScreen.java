package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * My Routes Screen
 */
public interface MyRoutesScreen extends ScreenComponent {
}
