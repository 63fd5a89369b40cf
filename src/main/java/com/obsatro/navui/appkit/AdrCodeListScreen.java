package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AdrCodeListScreen's model.
 */
public interface AdrCodeListScreen extends ScreenComponent {

}
