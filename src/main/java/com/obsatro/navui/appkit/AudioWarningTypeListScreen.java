package com.obsatro.navui.appkit;

import app.context.ScreenComponent;

/**
 * AudioWarningTypeListScreen's model.
 */
public interface AudioWarningTypeListScreen extends ScreenComponent {

}
