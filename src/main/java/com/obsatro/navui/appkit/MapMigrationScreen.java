package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * MapMigrationScreen's model.
 */
public interface MapMigrationScreen extends ScreenComponent {

}
