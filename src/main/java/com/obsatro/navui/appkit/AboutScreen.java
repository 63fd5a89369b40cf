package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AboutScreen's model.
 */
public interface AboutScreen extends ScreenComponent {

}
