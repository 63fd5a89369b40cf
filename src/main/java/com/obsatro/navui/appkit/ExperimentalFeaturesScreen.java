package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * ExperimentalFeaturesScreen's model.
 */
public interface ExperimentalFeaturesScreen extends ScreenComponent {

}
