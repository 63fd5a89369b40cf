package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ChooseThemeScreen's model.
 */
public interface ChooseThemeScreen extends ScreenComponent {

}
