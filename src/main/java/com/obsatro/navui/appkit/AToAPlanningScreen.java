package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AToA screen model.
 */
public interface AToAPlanningScreen extends ScreenComponent {

}
