package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * NavigateToPhotoScreen's model.
 */
public interface NavigateToPhotoScreen extends ScreenComponent {

}
