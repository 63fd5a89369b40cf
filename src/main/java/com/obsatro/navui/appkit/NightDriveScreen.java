package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * NightDriveScreen's model.
 */
public interface NightDriveScreen extends ScreenComponent {

}
